/*
 * Empty PopupWindow subclass that adds no fields or behaviour of its own.
 */
package com.ixdevan.view;

import android.widget.PopupWindow;

public class PopupView extends PopupWindow {

}
