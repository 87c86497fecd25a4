/*
 * Serializable error entry for a cart line, with an integer code, a corrected quantity and a
 * message, kept private behind plain getters and setters.
 */
package com.evtatix.qslb.mode.cart;

import java.io.Serializable;

public class CartGoodsErrorMode implements  Serializable {

    private int code;
    /**
     * Stays 0 until setCorrect_qty is called.
     */
    private int correct_qty;
    private String message;

    public int getCode() {
        return code;
    }

    public int getCorrect_qty() {
        return correct_qty;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCorrect_qty(int correct_qty) {
        this.correct_qty = correct_qty;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
