/*
 * Form screen for publishing a titled notice to one class. newInstance stores the class id in the
 * arguments, and initView reads it back along with the two inputs. initView also adds a top-bar
 * button that validates the inputs and hands class id, title and content to the presenter. The
 * presenter reports back through onReleaseSuccess, which closes the page, or onReleaseFail, which
 * leaves the form filled so the user can submit again.
 */
package com.zallaro.group.ui.classmanage.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.ui.classmanage.contract.ReleaseWarmPromptContract.ReleaseWarmPromptView;
import com.zallaro.group.ui.classmanage.presenter.ReleaseWarmPromptPresenter;

public class ReleaseWarmPromptFragment extends BaseTopFragment<ReleaseWarmPromptPresenter>
  implements ReleaseWarmPromptView
{
  EditText contentEdit;
  TextView contentNumText;
  String classId;
  EditText titleEdit;

  /**
   * The id goes into the arguments rather than a constructor so it is kept when the system
   * recreates the fragment; initView reads it under the same "classId" key.
   */
  public static ReleaseWarmPromptFragment newInstance(String classId)
  {
    ReleaseWarmPromptFragment fragment = new ReleaseWarmPromptFragment();
    Bundle args = new Bundle();
    args.putString("classId", classId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onReleaseSuccess()
  {
    hideProgress();
    ToastUtil.show("发布成功");
    finishPage();
  }

  @Override
  protected int getLayoutId()
  {
    return R.layout.fragment_release_warm_prompt;
  }

  @Override
  protected void initData()
  {
    buildComponent().inject(this);
  }

  @Override
  protected void initView(View view)
  {
    setTitle(R.string.class_release_warm_prompt);
    initBackButton();
    this.topBar.setup();
    this.classId = getArguments().getString("classId");
    this.titleEdit = ((EditText)view.findViewById(R.id.title_et));
    this.contentEdit = ((EditText)view.findViewById(R.id.content_et));
    this.contentNumText = ((TextView)view.findViewById(R.id.content_num_tv));
    addRightButton(R.string.referral_code_add_add, new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        String title = ReleaseWarmPromptFragment.this.titleEdit.getText().toString();
        String content = ReleaseWarmPromptFragment.this.contentEdit.getText().toString();
        // Title is checked before content, so when both are empty only the title prompt appears;
        // whitespace-only text passes, since isEmpty only rejects length zero.
        if (TextUtils.isEmpty(title))
        {
          ToastUtil.show("请填写通知标题");
          return;
        }
        if (TextUtils.isEmpty(content))
        {
          ToastUtil.show("请填写通知内容");
          return;
        }
        ReleaseWarmPromptFragment.this.presenter.release(ReleaseWarmPromptFragment.this.classId, title, content);
      }
    });
    this.contentEdit.addTextChangedListener(new TextWatcher()
    {
      @Override
      public void afterTextChanged(Editable paramEditable)
      {
        // Shows the current character count over 200, so 15 typed characters gives "15/200"; it
        // reads the field again rather than using the Editable passed in.
        ReleaseWarmPromptFragment.this.contentNumText.setText(ReleaseWarmPromptFragment.this.contentEdit.getText().toString().length() + "/200");
      }

      @Override
      public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
      {
      }

      @Override
      public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
      {
      }
    });
    // Sets the starting counter, because the watcher only runs after the first edit.
    this.contentNumText.setText("0/" + 200);
  }

  @Override
  protected void initViews()
  {
    // With no class id there is nothing to publish to, so the page closes at once.
    if (TextUtils.isEmpty(this.classId))
      finishPage();
  }

  @Override
  public void showLoading()
  {
    showProgress();
  }

  @Override
  public void onReleaseFail()
  {
    // Hides the progress that showLoading displays but keeps the page open, unlike
    // onReleaseSuccess.
    hideProgress();
    ToastUtil.show("发布失败");
  }
}
