/*
 * A Builder collects the optional parts through chained setters. build then creates a title-less
 * Dialog whose content is a vertical LinearLayout: an optional icon, up to three centred texts and
 * a row of buttons. Any part left null is skipped, so a button appears only when its text was set.
 * show builds only once and then reuses the stored dialog. Button clicks reach a
 * SimpleDialogListener or, without one, simply dismiss.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The confirm dialog of the payment screens: an icon, a title, a subtitle and a message above a
 * cancel and a confirm button. Each button hands the click and the dialog to its listener; without
 * a listener it just dismisses.
 */
public class ConfirmDialog {

    /**
     * Receives the clicked button and the builder's current dialog. Dismissing is up to the
     * implementation.
     */
    public interface SimpleDialogListener {
        void onButtonClick(View view, Dialog dialog);
    }

    public static class Builder {
        public final Context context;
        public Drawable icon;
        public String title;
        public String subtitle;
        public String message;
        public String cancelText;
        public String confirmText;
        /**
         * Zero, the default, means no colour, and the button keeps its platform look.
         */
        public int cancelColor;
        public int confirmColor;
        public SimpleDialogListener cancelListener;
        public SimpleDialogListener confirmListener;
        /**
         * Set by build and read by show and the click handlers. It stays null until the first
         * build.
         */
        public Dialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        /** @param colorRes a colour resource id */
        public Builder setCancelColor(int colorRes) {
            this.cancelColor = colorRes;
            return this;
        }

        public Builder setCancelListener(SimpleDialogListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setConfirmText(String text) {
            this.confirmText = text;
            return this;
        }

        /** @param colorRes a colour resource id */
        public Builder setConfirmColor(int colorRes) {
            this.confirmColor = colorRes;
            return this;
        }

        public Builder setConfirmListener(SimpleDialogListener listener) {
            this.confirmListener = listener;
            return this;
        }

        /**
         * Every call creates a fresh Dialog and stores it in dialog, replacing any earlier one.
         */
        public Dialog build() {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            // 16 dp converted to pixels, so a density of 2.0 gives 32 px. The icon height below is
            // four times this, 128 px at that density.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            root.setPadding(pad, pad, pad, pad);
            if (icon != null) {
                ImageView iconView = new ImageView(context);
                iconView.setId(android.R.id.icon);
                iconView.setImageDrawable(icon);
                root.addView(iconView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad * 4));
            }
            // The title is 22 sp and the subtitle and message are 16 sp. Each is added only when
            // non-null, in this order, under the platform ids title, text1 and message.
            addText(root, android.R.id.title, title, 22);
            addText(root, android.R.id.text1, subtitle, 16);
            addText(root, android.R.id.message, message, 16);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            if (cancelText != null) {
                // Width 0 with weight 1 gives each present button an equal share of the row, and a
                // lone button spans the whole row. Cancel is added first, so it sits on the left.
                buttons.addView(button(android.R.id.button2, cancelText, cancelColor, cancelListener),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            if (confirmText != null) {
                buttons.addView(button(android.R.id.button1, confirmText, confirmColor, confirmListener),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }

        /**
         * Builds only when nothing was built yet, so setter calls made after a build do not reach
         * the dialog that is shown.
         */
        public void show() {
            if (dialog == null) {
                build();
            }
            dialog.show();
        }

        private void addText(LinearLayout root, int id, String text, int sizeSp) {
            if (text == null) {
                return;
            }
            TextView view = new TextView(context);
            view.setId(id);
            view.setText(text);
            // The one-argument setTextSize takes scaled pixels (sp).
            view.setTextSize(sizeSp);
            view.setGravity(android.view.Gravity.CENTER);
            root.addView(view);
        }

        /**
         * The click handler reads the builder's dialog field at click time, not at build time.
         */
        private Button button(int id, String text, int colorRes, final SimpleDialogListener listener) {
            Button button = new Button(context);
            button.setId(id);
            button.setText(text);
            // Colour is applied only for a non-zero resource id, which ContextCompat resolves. The
            // text is then set to white.
            if (colorRes != 0) {
                button.setBackgroundColor(ContextCompat.getColor(context, colorRes));
                button.setTextColor(Color.WHITE);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener the click only dismisses. With one, the dialog stays open
                    // unless the listener closes it.
                    if (listener != null) {
                        listener.onButtonClick(view, dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return button;
        }
    }
}
