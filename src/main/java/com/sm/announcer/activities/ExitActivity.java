/*
 * Shows an exit confirmation screen with Yes and No buttons whose labels end in an emoji built
 * from a Unicode code point. No closes only this screen, while Yes finishes every activity below
 * it in the same affinity. The back key also closes only this screen.
 */
package com.sm.announcer.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.announcer.R;

import interfaces.BasePresenter;

public class ExitActivity extends BaseActivity {
  int yesEmojiCode =
      0x1F61E;
  int noEmojiCode =
      0x1F60A;

  @BindView(R.id.btnYes)
  AppCompatTextView btnYes;
  @BindView(R.id.btnNo)
  AppCompatTextView btnNo;
  @BindView(R.id.rlContent)
  RelativeLayout rlContent;

  @Override
  protected Integer getLayoutId() {
    return R.layout.activity_exit;
  }

  /**
   * Character.toChars returns two UTF-16 chars for code points above 0xFFFF, as both values here
   * are, so the result is a two-char string.
   */
  public String emojiFromCodePoint(int code) {
    return new String(Character.toChars(code));
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Android rejects window feature requests once content has been added, so this call has to
    // come before super.onCreate.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    btnYes.setText(" " + "Yes" + " " + emojiFromCodePoint(yesEmojiCode));
    btnNo.setText(" " + "No" + " " + emojiFromCodePoint(noEmojiCode));
  }

  @Override
  protected BasePresenter getAdCallback() {
    return null;
  }

  @OnClick({R.id.btnNo, R.id.btnYes})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btnNo:
        finish();
        break;
      case R.id.btnYes:
        finishAffinity();
        break;
    }
  }
}
