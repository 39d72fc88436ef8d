package unnamed;

import android.app.Dialog;
import android.view.View;

import com.zenlebex.activity.ElectActivity;

public class ElectDialogDismissListener implements ConfirmDialog.SimpleDialogListener
{

    public ElectDialogDismissListener(ElectActivity electActivity)
    {
        activity = electActivity;
    }

    @Override
    public void onButtonClick(View view, Dialog dialog)
    {
        dialog.dismiss();
    }

    public final ElectActivity activity;
}
