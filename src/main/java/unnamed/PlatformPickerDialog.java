/*
 * Shows a list dialog of platform names taken from a string-array resource. Tapping one writes
 * that name into the given edit field and closes the dialog; the cancel button just dismisses it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.norvino.accountnumber.R;
import com.norvino.accountnumber.ui.CleanableEditText;

public class PlatformPickerDialog {

    public static void showPlatformPicker(Context context, CleanableEditText et) {
        String[] stringArray = context.getResources().getStringArray(R.array.pingTaiList);
        new AlertDialog.Builder(context)
                .setTitle("请选择常见平台")
                .setItems(stringArray, (dialog, which) -> {
                    et.setText(stringArray[which]);
                    dialog.dismiss();
                })
                .setNegativeButton("取消", null)
                .show();
    }

}
