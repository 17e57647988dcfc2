/*
 * Gson target for a posts answer; @SerializedName maps the JSON key "wildercs_app" onto the post
 * list.
 */
package org.bravilor.internetgratisandroid.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponsePost {

    private String status;
    @SerializedName("wildercs_app")
    private List<Post> wildercsApp;

    public String getStatus() {
        return status;
    }

    public List<Post> getWildercsApp() {
        return wildercsApp;
    }
}
