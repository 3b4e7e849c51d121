/*
 * Lists classes for selection in a RecyclerView, with one row per ClassSelectModel and then a
 * footer row holding a submit button. Tapping a row's select text flips its model's selected flag
 * and rebinds every row, which shows or hides that row's lesson inputs. Typing in those inputs
 * writes straight back into the bound model, and the submit button hands the whole models list to
 * fragment.sureSelect. One help popup, built in the constructor, is shared by all rows and shown
 * next to whichever help icon was tapped. setData builds fresh models from ClassModel rows, while
 * setSelectData uses the given list itself.
 */
package com.zallaro.group.ui.studentmanage.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.model.classmanage.ClassModel;
import com.zallaro.group.ui.studentmanage.fragment.SelectClassFragment;
import com.zallaro.group.widget.FixedNPopWindow;

import java.util.ArrayList;
import java.util.List;

public class ClassSelectApdater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private SelectClassFragment fragment;
	private ArrayList<ClassSelectModel> models;
	private LayoutInflater inflater;
	FixedNPopWindow helpPopup;
	TextView helpText;
	int popupOffset = 0;

	public class ClassItemViewHolder extends RecyclerView.ViewHolder {

		TextView classNameText, courseNameText, selectText;
		View selectedLayout;
		EditText purchasedEdit, firstEdit;
		ImageView purchasedHelpIcon, firstHelpIcon;
		/**
		 * Reassigned on each bind; the listeners read it when they fire, so they act on the item
		 * bound at that moment.
		 */
		ClassSelectModel model;

		public ClassItemViewHolder(View itemView) {
			super(itemView);
			classNameText = (TextView) itemView.findViewById(R.id.class_name_tv);
			courseNameText = (TextView) itemView.findViewById(R.id.course_name_tv);
			selectText = (TextView) itemView.findViewById(R.id.check_select_tv);
			selectedLayout = itemView.findViewById(R.id.selected_show_ll);
			purchasedEdit = (EditText) itemView.findViewById(R.id.student_class_purchased_et);
			firstEdit = (EditText) itemView.findViewById(R.id.student_class_first_et);
			purchasedHelpIcon = (ImageView) itemView.findViewById(R.id.student_class_purchased_help_iv);
			firstHelpIcon = (ImageView) itemView.findViewById(R.id.student_class_first_help_iv);

			selectText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					model.selected = !model.selected;
					notifyDataSetChanged();
				}
			});

			purchasedEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					model.purchasedLessons = purchasedEdit.getText().toString();
				}
			});

			firstEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					model.firstLesson = firstEdit.getText().toString();
				}
			});

			purchasedHelpIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					helpText.setText("已购买多少节课时");
					// The vertical offset moves the popup up by the icon's height plus
					// popupOffset, which is the popup's measured height plus 3dp.
					helpPopup.showAsDropDown(v, 0, -v.getHeight() - popupOffset);
				}
			});

			firstHelpIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					helpText.setText("首次加入班级是第几课时");
					helpPopup.showAsDropDown(v, 0, -v.getHeight() - popupOffset);
				}
			});
		}
	}

	public ClassSelectApdater(SelectClassFragment fragment) {
		super();
		this.fragment = fragment;
		inflater = LayoutInflater.from(fragment.getContext());
		View helpView = inflater.inflate(R.layout.pop_select_class_help, null);
		helpText = (TextView) helpView.findViewById(R.id.help_tv);
		helpPopup = new FixedNPopWindow(helpView, RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
		helpPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		helpPopup.setOutsideTouchable(true);
		// Measured once, with unspecified limits, so popupOffset can use the popup's natural
		// height before it is ever shown.
		helpView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		popupOffset = helpView.getMeasuredHeight() + DensityUtils.dip2px(fragment.getContext(), 3);
	}

	@Override
	public int getItemCount() {
		// One extra position holds the submit footer; a null list shows nothing, not even the
		// footer.
		return models == null ? 0 : models.size() + 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Footer holders carry no data and need no binding.
		if (holder instanceof ClassItemViewHolder) {
			ClassItemViewHolder classHolder = (ClassItemViewHolder) holder;
			// The model must be set before the setText calls below: setText fires the text
			// watchers, which write into the holder's current model, so setting it first keeps the
			// new item's values from being written into the previous item.
			classHolder.model = models.get(position);
			if (classHolder.model.selected) {
				classHolder.selectedLayout.setVisibility(View.VISIBLE);
				classHolder.selectText.setSelected(true);
			} else {
				classHolder.selectedLayout.setVisibility(View.GONE);
				classHolder.selectText.setSelected(false);
			}
			classHolder.classNameText.setText(classHolder.model.className);
			classHolder.courseNameText.setText("（" + classHolder.model.courseName + "）");
			classHolder.firstEdit.setText(classHolder.model.firstLesson);
			classHolder.purchasedEdit.setText(classHolder.model.purchasedLessons);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Position models.size(), one past the last class, is the footer (type 1); every other
		// position is a class row (type 0).
		return position == models.size() ? 1 : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		if (viewType == 0) {
			holder = new ClassItemViewHolder(inflater.inflate(R.layout.item_select_class_list, parent, false));
		} else {
			View bottomView = inflater.inflate(R.layout.item_select_class_list_btn, parent, false);
			bottomView.findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the list as it stands, including selections and edits made in the
					// rows.
					fragment.sureSelect(models);
				}
			});
			holder = new RecyclerView.ViewHolder(bottomView) {
			};
		}
		return holder;
	}

	public void hideHelp() {
		helpPopup.dismiss();
	}

	public static class ClassSelectModel implements Parcelable {

		int id;
		String className, courseName;
		boolean selected;
		String purchasedLessons, firstLesson;

		public ClassSelectModel(int id, String className, String courseName) {
			this.className = className;
			this.id = id;
			this.courseName = courseName;
		}

		/**
		 * Reads the fields in the same order writeToParcel writes them; selected travels as a
		 * single byte, non-zero meaning true.
		 */
		protected ClassSelectModel(Parcel in) {
			id = in.readInt();
			className = in.readString();
			courseName = in.readString();
			selected = in.readByte() != 0;
			purchasedLessons = in.readString();
			firstLesson = in.readString();
		}

		public static final Creator<ClassSelectModel> CREATOR = new Creator<ClassSelectModel>() {
			@Override
			public ClassSelectModel createFromParcel(Parcel in) {
				return new ClassSelectModel(in);
			}

			@Override
			public ClassSelectModel[] newArray(int size) {
				return new ClassSelectModel[size];
			}
		};

		public String getFirstLesson() {
			return firstLesson;
		}

		public int getId() {
			return id;
		}

		public String getPurchasedLessons() {
			return purchasedLessons;
		}

		public boolean isSelected() {
			return selected;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(id);
			dest.writeString(className);
			dest.writeString(courseName);
			dest.writeByte((byte) (selected ? 1 : 0));
			dest.writeString(purchasedLessons);
			dest.writeString(firstLesson);
		}
	}

	public void setData(List<ClassModel> rows) {
		// Builds a new list on each call, with every model unselected and both lesson fields null;
		// null rows give an empty list, so only the footer shows.
		models = new ArrayList<>();
		if (rows != null) {
			for (ClassModel tmpModel : rows) {
				ClassSelectModel model = new ClassSelectModel(tmpModel.getId(), tmpModel.getClassName(), tmpModel.getCourseName());
				models.add(model);
			}
		}
	}

	public void setSelectData(ArrayList<ClassSelectModel> selectData) {
		// Keeps the given list rather than a copy, so selection toggles and edits made in the rows
		// change the caller's models.
		models = selectData;
	}

}
