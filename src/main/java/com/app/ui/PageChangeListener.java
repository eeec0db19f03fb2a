/*
 * Gives the support ViewPager's page change callback a name in this package, adding no methods.
 */
package com.app.ui;

public interface PageChangeListener extends android.support.v4.view.ViewPager.OnPageChangeListener {
}
