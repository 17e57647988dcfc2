/*
 * Callbacks the presenter uses to deliver countries, report errors and show or hide progress.
 */
package org.bravilor.internetgratisandroid.ui.fragment.country;

import java.util.List;

import org.bravilor.internetgratisandroid.model.entPais;

public interface FragmentCountryView {
    void responseCountries(List<entPais> paisList);
    void onError(String message);
    void onShowProgress();
    void onHideProgress();
}
