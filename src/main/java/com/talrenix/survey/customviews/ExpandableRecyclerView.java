/*
 * Shows question rows that open to reveal their answer rows, flattening groups and children into
 * one RecyclerView position range. ExpandableAdapter records which groups are open in a
 * SparseBooleanArray keyed by group index. getItemCount, getItemViewType and onBindViewHolder each
 * walk the groups in order, counting one row per group plus its children when that group is open.
 * A tap on a group row calls expandGroup or collapseGroup, which notify the inserted or removed
 * child range and flip the flag, then starts the holder's animation. The view saves that array in
 * SavedState and hands it back to the adapter on restore, so open groups survive recreation.
 */
package com.talrenix.survey.customviews;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.model.Answer;

import app.survey.common.listener.ChildClickListener;
import app.survey.common.listener.CollapseAnimationListener;
import app.survey.common.listener.ExpandAnimationListener;
import app.survey.common.viewmodel.adapter.QuestionAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class ExpandableRecyclerView extends RecyclerView{
    public ExpandableRecyclerView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        // Rows may draw into the padding area instead of being clipped at its edge.
        setClipToPadding(false);
        // Animates the range inserts and removes that expandGroup and collapseGroup report.
        setItemAnimator(new DefaultItemAnimator());
    }



    @Override
    public void onRestoreInstanceState(Parcelable state){
        // A state that onSaveInstanceState did not produce goes to RecyclerView unchanged.
        if(!(state instanceof SavedState)){
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        // RecyclerView gets its own nested state back first, including what its layout manager
        // saved.
        super.onRestoreInstanceState(savedState.superState);
        // The adapter must already be set for open groups to return, and the saved array replaces
        // the adapter's own instance rather than being merged into it.
        if(getAdapter() != null){
            ((ExpandableAdapter) getAdapter()).expandedItems = savedState.expandedItems;
        }
    }

    @Override
    public Parcelable onSaveInstanceState(){
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        if(getAdapter() != null){
            // Stores the adapter's own array object, so its contents are written when the state is
            // parceled.
            savedState.expandedItems = ((ExpandableAdapter) getAdapter()).expandedItems;
        }
        return savedState;
    }

    @Override
    public void setAdapter(Adapter adapter){
        // Save and restore cast the adapter to ExpandableAdapter, so any other adapter type is
        // refused here.
        if(!(adapter instanceof ExpandableAdapter)){
            throw new IllegalArgumentException("adapter has to be of type ExpandableRecyclerView.Adapter");
        }

        super.setAdapter(adapter);
    }

    public interface ExpandListener{

    }

    /**
     * Group row holding the expand indicator and the question text.
     */
    public static class QuestionViewHolder extends BaseViewHolder{
        public ImageView indicator;
        public TextView questionText;

        public QuestionViewHolder(Context context){
            // Inflated with no parent, so the row's XML root layout params are not applied and the
            // next line supplies full-width, wrap-content params.
            super(inflate(context, R.layout.kyc_questions_item, null));

            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            indicator = itemView.findViewById(R.id.carbon_groupExpandedIndicator);
            questionText = itemView.findViewById(R.id.question_textview);
        }

        public void collapse(){
            // Runs a 200 ms decelerating fraction from 1 to 0, and the listener gets this holder
            // for each frame; expand runs the same animation from 0 to 1.
            ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.0F);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(200L);
            CollapseAnimationListener updateListener = new CollapseAnimationListener(this);
            animator.addUpdateListener(updateListener);
            animator.start();
        }

        public void expand(){
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(200L);
            ExpandAnimationListener updateListener = new ExpandAnimationListener(this);
            animator.addUpdateListener(updateListener);
            animator.start();
        }
    }

    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder{
        public BaseViewHolder(View itemView){
            super(itemView);
        }
    }

    /**
     * Subclasses supply getGroupCount and getChildCount, and this class maps flat positions onto
     * groups and children; child rows can only be created when the concrete adapter is a
     * QuestionAdapter.
     */
    public static abstract class ExpandableAdapter<CVH extends RecyclerView.ViewHolder, GVH extends RecyclerView.ViewHolder, C, G> extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        /**
         * Key is the group index and value is whether it is open; a missing key reads as false, so
         * every group starts collapsed.
         */
        public SparseBooleanArray expandedItems = new SparseBooleanArray();
        public ExpandListener listener;

        public abstract int getGroupCount();
        public abstract int getChildCount(int position);


        public void bindGroupViewHolder(GVH holder, int position){
            if(holder instanceof BaseViewHolder){
                BaseViewHolder groupHolder = (BaseViewHolder)holder;
                boolean isExpanded = isGroupExpanded(position);
                // Sets the indicator to 180 degrees for an open group and 0 for a closed one
                // without animating, so a recycled holder shows the current state.
                ViewHelper.setRotation(((QuestionViewHolder) groupHolder).indicator, isExpanded ? 180: 0);
            }

            // The listener keeps the group index it was bound with, updates the adapter first,
            // then animates the holder.
            holder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if(isGroupExpanded(position)){
                        collapseGroup(position);
                        if(holder instanceof BaseViewHolder){
                            ((QuestionViewHolder) holder).collapse();
                        }
                    }else{
                        expandGroup(position);
                        if(holder instanceof BaseViewHolder){
                            ((QuestionViewHolder) holder).expand();
                        }
                    }
                }
            });
        }


        public boolean isGroupExpanded(int position){
            return expandedItems.get(position);
        }

        public void expandGroup(int position){
            if(!isGroupExpanded(position)){
                // Finds the group's flat row: each earlier group adds 1, plus its children if
                // open. With group 0 open with 3 children and group 1 closed, group 2's row is at
                // 4 + 1 = 5.
                int insertPosition = 0;
                for(int i = 0; i < position; i++){
                    insertPosition += 1;
                    if (isGroupExpanded(i)) {
                        insertPosition += getChildCount(i);
                    }
                }
                // The +1 skips the group row, so in that case the children are inserted from row 6
                // on.
                notifyItemRangeInserted(insertPosition +1, getChildCount(position));
                expandedItems.put(position, true);
            }
        }

        public void collapseGroup(int position){
            // Mirrors expandGroup; the removed range equals the inserted one only while
            // getChildCount for this group stays the same.
            if(isGroupExpanded(position)){
                int insertPosition = 0;
                for(int i = 0; i < position; i++){
                    insertPosition += 1;
                    if(isGroupExpanded(i)){
                        insertPosition += getChildCount(i);
                    }
                }
                notifyItemRangeRemoved(insertPosition + 1, getChildCount(position));
                expandedItems.put(position, false);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
            RecyclerView.ViewHolder holder;
            // Type 0 comes from getItemViewType for group rows; any other type builds an answer
            // row.
            if(viewType == 0){
                holder = new QuestionViewHolder(parent.getContext());
            }else{
                // child rows belong to the question adapter
                QuestionAdapter questionAdapter = (QuestionAdapter) this;
                // Inflated against the parent without attaching, so the row XML's layout params
                // apply.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kyc_spinner_row, parent, false);
                // ChildViewHolder is an inner class of QuestionAdapter, so it is created through
                // this adapter instance.
                holder = questionAdapter.new ChildViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
            // Consumes position row by row. With group 0 open with 2 children, position 2 becomes
            // child 1 of group 0; position 3 runs past both children to 0 and binds group 1's row.
            for(int groupPosition =0; groupPosition <= getGroupCount(); groupPosition++){
                if(position > 0 && !isGroupExpanded(groupPosition)){
                    position--;
                }else if(position > 0){
                    // step over the group row into its children
                    position--;
                    if(position < getChildCount(groupPosition)){
                        QuestionAdapter questionAdapter = (QuestionAdapter) this;
                        QuestionAdapter.ChildViewHolder childViewHolder = (QuestionAdapter.ChildViewHolder) holder;
                        childViewHolder.itemView.setOnClickListener(
                                new ChildClickListener(questionAdapter, groupPosition, position));
                        // The group's last answer hides its divider and gets the rounded-bottom
                        // background.
                        if(position == questionAdapter.questions.get(groupPosition).getAnswers().size() - 1){
                            childViewHolder.divider.setVisibility(View.GONE);
                            childViewHolder.rowLayout.setBackgroundResource(R.drawable.bottom_rounded);
                        }else{
                            // a recycled last row gets its divider back
                            childViewHolder.divider.setVisibility(View.VISIBLE);
                        }
                        // The text comes from the question at the same group index, at the child
                        // index left in position.
                        childViewHolder.answerText.setText(((Answer) questionAdapter.questions.get(groupPosition)
                                .getAnswers().get(position)).getAnswer());
                        return;
                    }
                    position -= getChildCount(groupPosition);
                }else if(position ==0){
                    bindGroupViewHolder((GVH)holder, groupPosition);
                    return;
                }
            }
            // Reached when position lies past every row.
            throw new IndexOutOfBoundsException();
        }

        @Override
        public int getItemCount(){
            int itemCount = 0;

            // With 3 groups and only group 1 open with 4 children, the count is 1 + (1 + 4) + 1 =
            // 7.
            for(int groupPosition = 0; groupPosition < getGroupCount(); groupPosition++){
                itemCount += 1;
                if(isGroupExpanded(groupPosition)){
                    itemCount += getChildCount(groupPosition);
                }
            }
            return itemCount;
        }

        // 0 for a group row, 1 for a child row
        @Override
        public int getItemViewType(int position){
            // Same walk as onBindViewHolder, returning the row type instead of binding.
            for(int groupPosition = 0; groupPosition <= getGroupCount(); groupPosition++){
                if(position > 0 && !isGroupExpanded(groupPosition)){
                    position--;
                }else if(position > 0){
                    position--;
                    if(position < getChildCount(groupPosition)){
                        return 1;
                    }
                    position -= getChildCount(groupPosition);
                }else if(position == 0){
                    return 0;
                }
            }
            throw new IndexOutOfBoundsException();
        }
    }



    /**
     * Holds RecyclerView's own saved state next to the expansion flags.
     */
    public static class SavedState  implements Parcelable{
        /**
         * Stands for an absent super state: a null read from a parcel becomes EMPTY, and passing
         * EMPTY to the constructor below stores null.
         */
        public static final SavedState EMPTY = new SavedState(){};

        public Parcelable superState;
        public SparseBooleanArray expandedItems;

        public SavedState(){
            superState = null;
        }

        public SavedState(Parcelable superState){
            this.superState = superState == EMPTY ? null :superState;
        }
        private SavedState(Parcel in){
            // Uses this view's class loader to rebuild the nested super state.
            Parcelable superState = in.readParcelable(ExpandableRecyclerView.class.getClassLoader());
            this.superState = superState == null ? EMPTY : superState;
            this.expandedItems = in.readSparseBooleanArray();
        }

        @Override
        public int describeContents(){
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull android.os.Parcel dest, int flags){
            // The write order here must match the read order in the Parcel constructor: super
            // state, then flags.
            dest.writeParcelable(superState, flags);
            dest.writeSparseBooleanArray(expandedItems);
        }

        /**
         * Required by Parcelable so the system can rebuild SavedState from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>(){
                    @Override
                    public SavedState createFromParcel(android.os.Parcel in){
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size){
                        return new SavedState[size];
                    }
                };
    }

}
