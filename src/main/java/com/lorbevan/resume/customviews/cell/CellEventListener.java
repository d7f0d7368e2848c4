/*
 * Callback from cards and editors: a delete request for an item index, and the end of an edit
 * together with whether to save it.
 */
package com.lorbevan.resume.customviews.cell;

/**
 * Told by a card that its delete button was tapped, and by an editor that its edit ended.
 */
public interface CellEventListener {

    void onDeleteRequest(int index);

    void onEditFinished(BaseEditCell view, boolean save);

}
