package app.activity

import pub.devrel.easypermissions.AppSettingsDialog

/**
 * Permission events a screen receives from the Permission screen: the settings dialog about to be
 * shown for a permanently denied permission, and one granted/denied map per request.
 */
interface ActivityCallbacks {
    fun onPermissionRequest(requestCode: Int, builder: AppSettingsDialog.Builder)

    fun onPermissionResult(requestCode: Int, result: Map<String, Boolean>)
}
