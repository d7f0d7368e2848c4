/*
 * Shows certificate entries as a timeline by filling in the hooks of TimelineCellContainer: which
 * edit cell and card view to build, how to make a blank CertInfo, which title to show, when an
 * entry is locked, and which empty and delete texts to use. Building the view also starts a
 * background load of the certificate list, and that load's callback is given this view.
 */
package com.lorbevan.resume.customviews.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.lorbevan.resume.R;
import com.lorbevan.resume.model.base.Evaluable;
import com.lorbevan.resume.model2.CertInfo;
import com.lorbevan.resume.task.MapLoadThread;
import com.lorbevan.resume.util.JsonHelper;
import com.lorbevan.resume.util.StorageUtil;

import java.util.Map;

public class UICertTimelineView extends TimelineCellContainer
{
	/**
	 * Shared by all instances. clearCertCache clears it and sets it to null for every view at once.
	 */
	public static Map certCache;

	public UICertTimelineView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Runs after super, so the view is fully built before the background load's callback can
		// refer to it.
		loadCerts();
	}


	private void loadCerts()
	{
		// Loads the certificate list from "certs.txt" in the background
		String certPath = StorageUtil.getFilePath("certs.txt");
		new MapLoadThread(certPath).execute(new CertLoadCallback(this));
	}

	@Override
	protected BaseEditCell createEditCell()
	{
		return new CertTimelineAdapter(getContext());
	}

	@Override
	protected boolean isLockedItem(Evaluable item)
	{
		// Items must be CertInfo; any other Evaluable throws ClassCastException here.
		return isLockedItem((CertInfo) item);
	}

	protected boolean isLockedItem(CertInfo item)
	{
		return JsonHelper.needCertGuide(getContext(), item);
	}

	@Override
	protected BaseCard createCellView()
	{
		return new CertTimelineCellFactory(getContext());
	}

	@Override
	protected String getDisplayName(Evaluable item)
	{
		return getDisplayName((CertInfo) item);
	}

	protected String getDisplayName(CertInfo item)
	{
		return item.getTitle();
	}

	@Override
	protected Evaluable createItem()
	{
		return newCertInfo();
	}

	protected CertInfo newCertInfo()
	{
		return new CertInfo();
	}
	
	@Override
	protected String getEmptyText()
	{
		return getResources().getString(R.string.empty_tip_cert);
	}

	public void clearCertCache()
	{
		// The null check makes a second call, or a call made before anything filled the cache, do
		// nothing.
		if (certCache != null) {
			certCache.clear();
			certCache = null;
		}
	}

	@Override
	protected int getDeleteMessage()
	{
		return R.string.dialog_warn_delete_cert;
	}
}
