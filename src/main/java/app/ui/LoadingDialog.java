/*
 * Shows a dialog built from the loading layout, replacing its text with the given message; a null
 * message keeps the layout's own text.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gprinter.sdk.R;

public class LoadingDialog extends AlertDialog {
    public TextView messageView;

    public LoadingDialog(Context context, String message) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null, false);
        messageView = view.findViewById(R.id.text);
        if (message != null) {
            messageView.setText(message);
        }
        setView(view);
    }
}
