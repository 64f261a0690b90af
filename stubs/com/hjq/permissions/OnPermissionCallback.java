// Stand-in for the runtime-permission library's callback (served by no registry here): the answer
// to one permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * @param permissions the granted ones
     * @param allGranted  true when nothing asked for was denied
     */
    void onGranted(List<String> permissions, boolean allGranted);

    /**
     * @param permissions   the denied ones
     * @param neverAskAgain true when the platform will no longer ask for one of them
     */
    void onDenied(List<String> permissions, boolean neverAskAgain);
}
