/*
 * Holds two maps from package name to flag in public fields. The setters store the given map
 * reference itself, so later changes to that map show through, and disabledPackages has no getter.
 */
package com.syrolin.sidebar.data.model;

import java.util.Map;

public class PackageSwitches {

    public Map<String, Boolean> enabledPackages;
    public Map<String, Boolean> disabledPackages;

    public Map<String, Boolean> getEnabledPackages() {
        return enabledPackages;
    }

    public void setEnabledPackages(Map<String, Boolean> packages) {
        enabledPackages = packages;
    }

    public void setDisabledPackages(Map<String, Boolean> packages) {
        disabledPackages = packages;
    }
}
