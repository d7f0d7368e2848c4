/*
 * Pairs integer arrays of attribute resource ids with index constants into them. Each constant
 * named Group_attr is a position in the array named Group, for example CellView_hint_main = 0
 * selects CellView[0] and CellView_detailMode = 7 selects CellView[7]. The constants are declared
 * alphabetically by attribute name, not by index, so their order in the file does not match their
 * order in the arrays. Reordering an array shifts the meaning of every index constant in its
 * group.
 */
package com.lorbevan.resume;

/**
 * Final and made only of static constants, so nothing is ever instantiated or changed at runtime.
 */
public final class StyleableIds {
    /**
     * CellView indices run from 0 to 8, matching its nine array elements.
     */
    public static final int CellView_detailMode = 7;
    public static final int CellView_editMode = 8;
    public static final int CellView_hint_main = 0;
    public static final int CellView_hint_minor = 1;
    public static final int CellView_lineSpacingExtra = 5;
    public static final int CellView_maxLength = 4;
    public static final int CellView_minHeight = 3;
    public static final int CellView_textIcon = 2;
    public static final int CellView_timeRangeMode = 6;
    /**
     * CropImageView indices run from 0 to 2 for its three elements. highlightColor is 0,
     * showThirds is 1, showHandles is 2.
     */
    public static final int CropImageView_highlightColor = 0;
    public static final int CropImageView_showHandles = 2;
    public static final int CropImageView_showThirds = 1;
    /**
     * ErrorEditCell uses indices 0 to 3 for its four elements.
     */
    public static final int ErrorEditCell_editIcon = 0;
    public static final int ErrorEditCell_errorEditMode = 3;
    public static final int ErrorEditCell_errorMsg = 2;
    public static final int ErrorEditCell_hint = 1;
    /**
     * GroupListView indices run from 0 to 2 over three elements, with horizontalPadding first.
     */
    public static final int GroupListView_cellMinHeight = 2;
    public static final int GroupListView_horizontalPadding = 0;
    public static final int GroupListView_verticalPadding = 1;
    /**
     * HomeTabView uses 0 to 3 for its four elements, with tabText at 0 and tabTextColor at 3.
     */
    public static final int HomeTabView_tabIcon = 1;
    public static final int HomeTabView_tabText = 0;
    public static final int HomeTabView_tabTextColor = 3;
    public static final int HomeTabView_tabTextSize = 2;
    /**
     * MediaThumbView indices run from 0 to 2 over three elements.
     */
    public static final int MediaThumbView_emptyTip = 1;
    public static final int MediaThumbView_mediaType = 2;
    public static final int MediaThumbView_thumbTip = 0;
    /**
     * PullToRefresh uses 0 to 3 over four elements.
     */
    public static final int PullToRefresh_adapterViewBackground = 0;
    public static final int PullToRefresh_headerBackground = 1;
    public static final int PullToRefresh_headerTextColor = 2;
    public static final int PullToRefresh_mode = 3;
    /**
     * RoundedImageView indices run from 0 to 8 over nine elements. Index 0 is the only entry whose
     * name carries the android prefix, and its array value stands apart from the consecutive run
     * that fills indices 1 to 8.
     */
    public static final int RoundedImageView_android_scaleType = 0;
    public static final int RoundedImageView_riv_border_color = 3;
    public static final int RoundedImageView_riv_border_width = 2;
    public static final int RoundedImageView_riv_corner_radius = 1;
    public static final int RoundedImageView_riv_mutate_background = 4;
    public static final int RoundedImageView_riv_oval = 5;
    public static final int RoundedImageView_riv_tile_mode = 6;
    public static final int RoundedImageView_riv_tile_mode_x = 7;
    public static final int RoundedImageView_riv_tile_mode_y = 8;
    /**
     * StickyScrollView has two elements: stuckShadowHeight at 0 and stuckShadowDrawable at 1.
     */
    public static final int StickyScrollView_stuckShadowDrawable = 1;
    public static final int StickyScrollView_stuckShadowHeight = 0;
    /**
     * StrokeCircleProgress indices run from 0 to 8 over nine elements. internalBorderColor is 0
     * and internalColor is 8.
     */
    public static final int StrokeCircleProgress_borderWidth = 4;
    public static final int StrokeCircleProgress_externalBorderColor = 1;
    public static final int StrokeCircleProgress_internalBorderColor = 0;
    public static final int StrokeCircleProgress_internalColor = 8;
    public static final int StrokeCircleProgress_sectorColor = 7;
    public static final int StrokeCircleProgress_strokeColor = 2;
    public static final int StrokeCircleProgress_strokeWidth = 3;
    public static final int StrokeCircleProgress_textColor = 6;
    public static final int StrokeCircleProgress_textSize = 5;
    /**
     * pageControl indices run from 0 to 2, with pageNumber at 0.
     */
    public static final int pageControl_drawableNormal = 1;
    public static final int pageControl_drawableSelected = 2;
    public static final int pageControl_pageNumber = 0;
    /**
     * ratingView uses 0 to 4 over five elements.
     */
    public static final int ratingView_starInterval = 0;
    public static final int ratingView_tailColor = 2;
    public static final int ratingView_tailInterval = 1;
    public static final int ratingView_tailSize = 3;
    public static final int ratingView_totalNumber = 4;
    /**
     * sectionTitleView has a single element, so its only valid index is 0.
     */
    public static final int sectionTitleView_sectionTitle = 0;
    /**
     * selectCellView and settingCellView each have three elements, indexed from 0 to 2.
     */
    public static final int selectCellView_addViewText = 1;
    public static final int selectCellView_maxSize = 0;
    public static final int selectCellView_selectCellMode = 2;
    public static final int settingCellView_cellFootText = 1;
    public static final int settingCellView_cellTitle = 0;
    public static final int settingCellView_switchState = 2;
    /**
     * tagView indices run from 0 to 8 over nine elements, with verticalSpacing at 0 and maxRow at
     * 8.
     */
    public static final int tagView_horizontalSpacing = 1;
    public static final int tagView_itemViewHorizontalPadding = 6;
    public static final int tagView_itemViewVerticalPadding = 5;
    public static final int tagView_maxRow = 8;
    public static final int tagView_tagOptionViewWidth = 7;
    public static final int tagView_tagTextSize = 2;
    public static final int tagView_textHorizontalPadding = 4;
    public static final int tagView_textVerticalPadding = 3;
    public static final int tagView_verticalSpacing = 0;
    /**
     * Within each array the values ascend, and an element's position must agree with its index
     * constant. For example CellView[4] = 2130772005 is the element CellView_maxLength selects.
     */
    public static final int[] CellView = new int[] { 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009 };
    public static final int[] CropImageView = new int[] { 2130771995, 2130771996, 2130771997 };
    public static final int[] ErrorEditCell = new int[] { 2130772010, 2130772011, 2130772012, 2130772013 };
    public static final int[] GroupListView = new int[] { 2130771977, 2130771978, 2130771979 };
    public static final int[] HomeTabView = new int[] { 2130771982, 2130771983, 2130771984, 2130771985 };
    public static final int[] MediaThumbView = new int[] { 2130771998, 2130771999, 2130772000 };
    public static final int[] PullToRefresh = new int[] { 2130772038, 2130772039, 2130772040, 2130772041 };
    public static final int[] RoundedImageView = new int[] { 16843037, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993 };
    public static final int[] StickyScrollView = new int[] { 2130771980, 2130771981 };
    public static final int[] StrokeCircleProgress = new int[] { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976 };
    public static final int[] pageControl = new int[] { 2130772026, 2130772027, 2130772028 };
    public static final int[] ratingView = new int[] { 2130772014, 2130772015, 2130772016, 2130772017, 2130772018 };
    /**
     * A one-element array paired with sectionTitleView_sectionTitle = 0.
     */
    public static final int[] sectionTitleView = new int[] { 2130772019 };
    public static final int[] selectCellView = new int[] { 2130772023, 2130772024, 2130772025 };
    public static final int[] settingCellView = new int[] { 2130772020, 2130772021, 2130772022 };
    /**
     * Nine elements, one per tagView index constant from 0 to 8.
     */
    public static final int[] tagView = new int[] { 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037 };




}
