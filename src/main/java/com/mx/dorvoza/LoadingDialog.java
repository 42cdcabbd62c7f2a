/*
 * Shows a modal, centred dialog with a message and an image that can run a loading animation. The
 * text constructors build the layout through initDialog, which also stores the image view and the
 * animation used by the start and stop methods. The window is made 70% opaque and cannot be
 * cancelled by the back key or an outside touch, so code must dismiss it.
 */
package com.mx.dorvoza;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mx_app.R;

public class LoadingDialog extends Dialog {
    ImageView img;
    Animation animation;

    public void stopLoadingAnimation() {
        img.clearAnimation();
    }

    public void startLoadingAnimation() {
        // Plays the animation loaded in initDialog; stopLoadingAnimation clears it from the image
        // again.
        img.startAnimation(animation);
    }

    TextView tv;

    /**
     * Runs no layout setup, so tv, img and animation stay unset; setMessage and the animation
     * methods need one of the text constructors.
     */
    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, String txt) {
        super(context);
        tv = (TextView) initDialog(context).findViewById(R.id.dialog_txt);
        tv.setText(txt);
    }

    public LoadingDialog(Context context, int txt) {
        super(context);
        // The int goes to setText as a string resource id.
        tv = (TextView) initDialog(context).findViewById(R.id.dialog_txt);
        tv.setText(txt);
    }

    public void setMessage(int txt) {
        this.tv.setText(txt);
    }

    public void setMessage(String txt) {
        this.tv.setText(txt);
    }

    private View initDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        img = (ImageView) view.findViewById(R.id.dialog_loading_img);
        animation = AnimationUtils.loadAnimation(context, R.anim.loading);
        setContentView(view);
        Window w = getWindow();
        WindowManager.LayoutParams p = w.getAttributes();
        // 可以同过修改Gravity属性调整窗口显示的x，y坐标
        p.gravity = Gravity.CENTER;
        p.alpha = 0.7f;// 设置背景的透明度为0.7
        w.setAttributes(p);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        return view;
    }


}
