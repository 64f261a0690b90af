package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for the XXPermissions callback (the library is served by no registry here):
 * the answer to one XXPermissions request.
 */
public interface OnPermissionCallback {

    /**
     * @param permissions the granted ones
     * @param allGranted  true when nothing asked for was denied
     */
    void onGranted(List<String> permissions, boolean allGranted);

    /**
     * @param permissions   the denied ones
     * @param doNotAskAgain true when the platform will no longer ask for one of them
     */
    void onDenied(List<String> permissions, boolean doNotAskAgain);
}
