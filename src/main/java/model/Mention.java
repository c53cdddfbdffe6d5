/*
 * Serializable holder of one account string, fixed at construction.
 */
package model;

import java.io.Serializable;

public class Mention implements Serializable {
    private final String account;

    public Mention(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
