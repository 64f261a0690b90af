/*
 * Dialog prefilled with an IP address and port that the user edits; pressing OK validates both
 * and, when valid, passes them to the listener and closes, otherwise shows a toast and stays open.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.gprinter.sdk.Constants;
import com.gprinter.sdk.R;

import java.util.regex.Pattern;

public class AddDeviceDialog extends AlertDialog implements View.OnClickListener {

    public EditText ipEdit;
    public EditText portEdit;
    public OnAddListener listener;

    public AddDeviceDialog(Context context, String ip, int port) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_device, null);
        ipEdit = view.findViewById(R.id.edit1);
        portEdit = view.findViewById(R.id.edit2);
        view.findViewById(R.id.ok).setOnClickListener(this);
        ipEdit.setText(ip);
        portEdit.setText(String.valueOf(port));
        setView(view);
    }

    /**
     * Returns this so it can chain after the constructor, e.g. new AddDeviceDialog(ctx, ip,
     * port).setListener(l).
     */
    public AddDeviceDialog setListener(OnAddListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            String ip = ipEdit.getText().toString().trim();
            // Kept as the port when the field does not parse, e.g. empty text or "abc", so a blank
            // port field still passes validation.
            int port = Constants.TCP_REMOTE_PORT;
            try {
                port = Integer.valueOf(portEdit.getText().toString().trim());
            } catch (Exception e) {
            }
            boolean ipValid = ip != null && ip.length() > 0 &&
                    Pattern.matches("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)", ip);
            // Accepts 1 to 65535; a parsed 0 or 70000 fails and the toast names that range.
            boolean portValid = port > 0 && port < 65536;
            Toast toast = null;
            if (!ipValid) {
                toast = Toast.makeText(getContext(), R.string.prompt_invalid_ip, Toast.LENGTH_SHORT);
            } else if (!portValid) {
                String invalidHint = String.format(getContext().getString(R.string.prompt_invalid_ip_port), "1", "65535");
                toast = Toast.makeText(getContext(), invalidHint, Toast.LENGTH_SHORT);
            } else {
                // The dialog closes after valid input even when no listener was set.
                if (listener != null) {
                    listener.onAdd(ip, port);
                }
                dismiss();
                return;
            }
            // Reached only on invalid input, where one of the first two branches assigned toast.
            toast.show();
        }
    }

    public interface OnAddListener {
        void onAdd(String ip, int port);
    }
}
