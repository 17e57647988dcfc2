/*
 * Gson target for a countries answer; @SerializedName maps the JSON key "wildercs_app" onto the
 * country list.
 */
package org.bravilor.internetgratisandroid.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseCountry {

    private String status;
    @SerializedName("wildercs_app")
    private List<entPais> wildercsApp;

    public String getStatus() {
        return status;
    }

    public List<entPais> getWildercsApp() {
        return wildercsApp;
    }
}
