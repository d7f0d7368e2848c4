/*
 * Empty serializable type used as the item parameter of the cell listener interfaces.
 */
package com.lorbevan.resume.grouplistview;

import java.io.Serializable;

public class GroupItem implements Serializable {
}
