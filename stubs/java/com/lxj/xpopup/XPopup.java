// Stand-in for XPopup (com.lxj.xpopup 2.x, not served by any registry): the Builder gathers the options and
// hands out the popups the app shows.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.CenterListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class XPopup {

    public static class Builder {
        private final PopupInfo info = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder isDestroyOnDismiss(boolean b) {
            info.isDestroyOnDismiss = b;
            return this;
        }

        public Builder hasShadowBg(boolean b) {
            info.hasShadowBg = b;
            return this;
        }

        public Builder dismissOnBackPressed(boolean b) {
            info.isDismissOnBackPressed = b;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean b) {
            info.isDismissOnTouchOutside = b;
            return this;
        }

        public Builder isDarkTheme(boolean b) {
            info.isDarkTheme = b;
            return this;
        }

        public Builder atView(View v) {
            info.atView = v;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.popupInfo = info;
            return popup;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                          CharSequence confirmText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel, int bindLayoutId) {
            ConfirmPopupView p = new ConfirmPopupView(context, bindLayoutId,
                    new CharSequence[]{title, content, cancelText, confirmText}, confirmListener, cancelListener, isHideCancel);
            asCustom(p);
            return p;
        }

        public CenterListPopupView asCenterList(CharSequence title, String[] data, OnSelectListener listener) {
            CenterListPopupView p = new CenterListPopupView(context, title, data, listener);
            asCustom(p);
            return p;
        }

        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, boolean isInfinite, int placeholderColor,
                                                  int placeholderStroke, int placeholderRadius, boolean isShowSaveBtn,
                                                  XPopupImageLoader loader) {
            // srcView, isInfinite, the placeholder values and isShowSaveBtn are dropped. As a
            // result there is no zoom from the source view, no looping and no save button, unlike
            // XPopup, which uses all of them.
            ImageViewerPopupView p = new ImageViewerPopupView(context, url, loader);
            asCustom(p);
            return p;
        }
    }
}
