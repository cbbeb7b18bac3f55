package com.example.livebox.bean;

/**
 * Only the status of the magnet api's reply is read through Gson.
 */
public class MagnetApiBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
