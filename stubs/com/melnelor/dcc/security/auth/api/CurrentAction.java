// Stand-in for the DCC security API's CurrentAction, which can't be had.
package com.melnelor.dcc.security.auth.api;

public class CurrentAction {
    private String currentUserLoginName;

    public String getCurrentUserLoginName() {
        return currentUserLoginName;
    }

    public void setCurrentUserLoginName(String currentUserLoginName) {
        this.currentUserLoginName = currentUserLoginName;
    }
}
