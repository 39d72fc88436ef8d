/*
 * Animated alert dialog whose look depends on an alert type: error, success or warning by
 * constant, plus a custom-image case (4) and a progress case (5). Setters can be called before the
 * dialog is shown; they store the value, and onCreate applies all stored values once it has found
 * the views. Showing the dialog runs onCreate and then onStart, which plays the modal-in animation
 * and the type's icon animation. cancel, the back key and buttons without a listener all close
 * through animateOut, which starts fade-out animations; dismiss is not overridden and removes the
 * dialog at once.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlebex.R;

import java.util.List;

import cn.pedant.SweetAlert.OptAnimationLoader;
import cn.pedant.SweetAlert.ProgressHelper;
import cn.pedant.SweetAlert.SuccessTickView;

public class SweetAlertDialog extends Dialog implements View.OnClickListener {
    public AnimationSet mModalInAnim;
    public AnimationSet mModalOutAnim;
    public Animation mErrorInAnim;
    public AnimationSet mErrorXInAnim;
    public AnimationSet mSuccessLayoutAnimSet;
    public Animation mSuccessBowAnim;
    public TextView mTitleTextView;

    public TextView mContentTextView;
    public String mTitleText;
    public String mContentText;
    public boolean mShowCancel;
    public boolean mShowContent;
    public String mCancelText;
    public String mConfirmText;
    /**
     * Holds ERROR_TYPE, SUCCESS_TYPE, WARNING_TYPE, 4 or 5; any other value shows no icon frame
     * and plays no icon animation.
     */
    public int mAlertType;
    public FrameLayout mErrorFrame;
    public FrameLayout mSuccessFrame;
    public FrameLayout mProgressFrame;
    public SuccessTickView mSuccessTick;
    public ImageView mErrorX;
    public View mSuccessLeftMask;
    public View mSuccessRightMask;
    public Drawable mCustomImgDrawable;
    public ImageView mCustomImage;
    public FrameLayout mWarningFrame;

    public Button mConfirmButton;
    public Button mCancelButton;

    public ActionListener mCancelClickListener;
    public ActionListener mConfirmClickListener;

    public View mContentView;
    /**
     * Set by animateOut: true when the close came from cancel, false when it came from close. It
     * is read back through isCloseFromCancel.
     */
    public boolean mCloseFromCancel;
    public ProgressHelper mProgressHelper;
    public Animation mButtonAnimation;

    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;

    /**
     * The listener receives the dialog itself, so it can change or close it; setting one replaces
     * the default close for that button.
     */
    public interface ActionListener {
        void onAction(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context, R.style.alert_dialog);
        // The back key therefore reaches the overridden cancel and animates out, while taps
        // outside the dialog do nothing.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        mProgressHelper = new ProgressHelper(context);
        mAlertType = alertType;

        mErrorInAnim = OptAnimationLoader.loadAnimation(getContext(), R.anim.error_frame_in);
        // The cast requires the error_x_in resource to be an animation set; the same holds for the
        // three other sets cast below.
        mErrorXInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.error_x_in);
        // on API level 9 and below, drop the alpha animation from the error X animation set
        if (Build.VERSION.SDK_INT <= 9) {
            List<Animation> childAnims = mErrorXInAnim.getAnimations();
            int idx = 0;
            for (; idx < childAnims.size(); idx++) {
                if (childAnims.get(idx) instanceof AlphaAnimation) {
                    break;
                }
            }
            if (idx < childAnims.size()) {
                childAnims.remove(idx);
            }
        }
        mSuccessBowAnim = OptAnimationLoader.loadAnimation(getContext(), R.anim.success_bow_roate);
        mSuccessLayoutAnimSet = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.success_mask_layout);
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_in);
        mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_out);
        // The listener gets this dialog so that, once the out animation ends, it can reach the
        // static accessors below.
        mModalOutAnim.setAnimationListener(new AnimationEndListener(this));

        mButtonAnimation = new ConfirmButtonAnimation(this);
        mButtonAnimation.setDuration(120);

    }

    // Accessors used by the animation classes to finish closing the dialog
    public static View getContentView(SweetAlertDialog dialog) {
        return dialog.mContentView;
    }

    public static boolean isCloseFromCancel(SweetAlertDialog dialog) {
        return dialog.mCloseFromCancel;
    }

    /**
     * These call Dialog's own cancel and dismiss directly; going through the overridden cancel
     * would start the out animation again.
     */
    public static void callSuperCancel(SweetAlertDialog dialog) {
        dialog.cancelWithoutAnimation();
    }

    public static void callSuperDismiss(SweetAlertDialog dialog) {
        dialog.dismissWithoutAnimation();
    }

    @Override
    public void cancel() {
        // Routes every cancel, including the back key, through the animated close with the cancel
        // flag set.
        animateOut(true);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, a button closes the dialog. With one, the dialog stays open unless
        // the listener closes it, for example by calling close.
        if (v.getId() == R.id.cancel_button) {
            if (mCancelClickListener != null) {
                mCancelClickListener.onAction(this);
            } else {
                close();
            }
        } else if (v.getId() == R.id.confirm_button) {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onAction(this);
            } else {
                close();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.alert_dialog);
        // mContentView marks that the views exist: changeAlertType checks it, and animateOut and
        // onStart animate it.
        mContentView = getWindow().getDecorView().findViewById(android.R.id.content);

        mTitleTextView = (TextView) findViewById(R.id.title_text);
        mContentTextView = (TextView) findViewById(R.id.content_text);
        mErrorFrame = (FrameLayout) findViewById(R.id.error_frame);
        mErrorX = (ImageView) mErrorFrame.findViewById(R.id.error_x);
        mSuccessFrame = (FrameLayout) findViewById(R.id.success_frame);
        mProgressFrame = (FrameLayout) findViewById(R.id.progress_dialog);
        mSuccessTick = (SuccessTickView) mSuccessFrame.findViewById(R.id.success_tick);
        mSuccessLeftMask = mSuccessFrame.findViewById(R.id.mask_left);
        mSuccessRightMask = mSuccessFrame.findViewById(R.id.mask_right);
        mCustomImage = (ImageView) findViewById(R.id.custom_image);
        mWarningFrame = (FrameLayout) findViewById(R.id.warning_frame);
        mConfirmButton = (Button) findViewById(R.id.confirm_button);
        mCancelButton = (Button) findViewById(R.id.cancel_button);

        // Set click listener
        mConfirmButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);

        // Applies values set before the dialog was shown; a null text leaves the layout's own text
        // in place.
        setTitleText(mTitleText);
        setContentText(mContentText);
        setCancelText(mCancelText);
        setConfirmText(mConfirmText);
        // fromCreate true skips restore, because the views are fresh, and skips playAnimation,
        // because onStart runs it next.
        changeAlertType(mAlertType, true);
    }

    @Override
    public void onStart() {
        mContentView.startAnimation(mModalInAnim);
        playAnimation();
    }

    public final void playAnimation() {
        // Only the error and success types have an icon animation; warning, custom image and
        // progress appear without one.
        if (mAlertType == ERROR_TYPE) {
            mErrorFrame.startAnimation(mErrorInAnim);
            mErrorX.startAnimation(mErrorXInAnim);
        } else if (mAlertType == SUCCESS_TYPE) {
            mSuccessTick.startTickAnim();
            mSuccessRightMask.startAnimation(mSuccessBowAnim);
        }
    }

    /**
     * Before onCreate, mContentView is null, so only mAlertType is saved and onCreate applies it
     * later. After creation, restore hides every icon frame, clears the animations and resets the
     * confirm button; then the new type's views are shown and animated. For example, switching
     * from progress to SUCCESS_TYPE brings back the confirm button and plays the tick.
     */
    public final void changeAlertType(int alertType, boolean fromCreate) {
        mAlertType = alertType;
        // call after created views
        if (mContentView != null) {
            if (!fromCreate) {
                // restore all of views state before switching alert type
                restore();
            }
            switch (mAlertType) {
                case ERROR_TYPE:
                    mErrorFrame.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS_TYPE:
                    mSuccessFrame.setVisibility(View.VISIBLE);
                    // initial rotate layout of success mask
                    mSuccessLeftMask.startAnimation(mSuccessLayoutAnimSet.getAnimations().get(0));
                    mSuccessRightMask.startAnimation(mSuccessLayoutAnimSet.getAnimations().get(1));
                    break;
                case WARNING_TYPE:
                    // The red background stays until restore sets the blue one back.
                    mConfirmButton.setBackgroundResource(R.drawable.red_button_background);
                    mWarningFrame.setVisibility(View.VISIBLE);
                    break;
                case 4: // custom image
                    // Shows mCustomImgDrawable only if one was set through setCustomImage;
                    // otherwise no icon appears.
                    setCustomImage(mCustomImgDrawable);
                    break;
                case 5: // progress
                    mConfirmButton.setVisibility(View.GONE);
                    mProgressFrame.setVisibility(View.VISIBLE);
                    break;
            }
            if (!fromCreate) {
                playAnimation();
            }
        }
    }

    /**
     * Returns every type-specific view to a hidden, unanimated state; the cancel button and the
     * texts are not touched.
     */
    public final void restore() {
        mCustomImage.setVisibility(View.GONE);
        mErrorFrame.setVisibility(View.GONE);
        mSuccessFrame.setVisibility(View.GONE);
        mWarningFrame.setVisibility(View.GONE);
        mProgressFrame.setVisibility(View.GONE);
        mConfirmButton.setVisibility(View.VISIBLE);

        mConfirmButton.setBackgroundResource(R.drawable.blue_button_background);

        mErrorFrame.clearAnimation();
        mErrorX.clearAnimation();
        mSuccessTick.clearAnimation();
        mSuccessLeftMask.clearAnimation();
        mSuccessRightMask.clearAnimation();
    }

    /**
     * Each setter stores its value and returns this for chaining. The view is updated only if it
     * already exists and the value is not null.
     */
    public SweetAlertDialog setTitleText(String text) {
        mTitleText = text;
        if (mTitleTextView != null && mTitleText != null) {
            mTitleTextView.setText(mTitleText);
        }
        return this;
    }

    public SweetAlertDialog setCancelButtonVisible(boolean show) {
        mShowCancel = show;
        if (mCancelButton != null) {
            mCancelButton.setVisibility(mShowCancel ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * Content is parsed as HTML, so "Paid <b>100</b>" shows the amount in bold; a non-null text
     * also makes the content view visible.
     */
    public SweetAlertDialog setContentText(String text) {
        mContentText = text;
        if (mContentTextView != null && mContentText != null) {
            Spanned spanned = Html.fromHtml(mContentText);
            setContentTextVisible(true);
            mContentTextView.setText(spanned);
        }
        return this;
    }

    public SweetAlertDialog setContentTextVisible(boolean visibility) {
        mShowContent = visibility;
        if (mContentTextView != null) {
            mContentTextView.setVisibility(mShowContent ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public SweetAlertDialog setCustomImage(Drawable drawable) {

        mCustomImgDrawable = drawable;
        if (mCustomImage != null && mCustomImgDrawable != null) {
            mCustomImage.setVisibility(View.VISIBLE);
            mCustomImage.setImageDrawable(mCustomImgDrawable);
        }
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        mCancelText = text;
        if (mCancelButton != null && mCancelText != null) {
            // A non-null cancel text makes the cancel button visible. Without a call here or to
            // setCancelButtonVisible, the button keeps whatever visibility the layout gives it.
            setCancelButtonVisible(true);
            mCancelButton.setText(mCancelText);
        }
        return this;
    }

    public SweetAlertDialog setCancelListener(ActionListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        mConfirmText = text;
        if (mConfirmButton != null && mConfirmText != null) {
            mConfirmButton.setText(mConfirmText);
        }
        return this;
    }

    public SweetAlertDialog setConfirmListener(ActionListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public void close() {
        animateOut(false);
    }

    /**
     * Needs the views from onCreate: before the dialog is first shown, mConfirmButton and
     * mContentView are null. Only the animations start here; the window stays until the out
     * animation ends.
     */
    public final void animateOut(boolean cancelled) {
        mCloseFromCancel = cancelled;
        mConfirmButton.startAnimation(mButtonAnimation);
        mContentView.startAnimation(mModalOutAnim);
    }

    private void cancelWithoutAnimation() {
        super.cancel();
    }

    private void dismissWithoutAnimation() {
        super.dismiss();
    }
}
