// Stand-in for com.mylhyl.acp.AcpListener (Acp runtime-permission library): the result of a permission request.
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
