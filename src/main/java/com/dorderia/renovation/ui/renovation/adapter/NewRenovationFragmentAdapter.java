/*
 * Adapts a list of RenovationItem tiles into a RecyclerView and always adds one extra "add" tile
 * after the last item. The layout resource id doubles as the view type, so onCreateViewHolder
 * picks AddItemHolder or ViewHolder, and each holder fills itself in bind(). Every item ViewHolder
 * registers itself in viewHolderList when created. openAnimation() and closeAnimation() then walk
 * that list to start or stop a wobble on each tile and to show or hide its delete icon. Clicks
 * from both kinds of holder go to one IClickListener, which may be unset.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.RenovationItem;

import java.util.ArrayList;
import java.util.List;

public class NewRenovationFragmentAdapter extends RecyclerView.Adapter<NewRenovationFragmentAdapter.ItemHolder> {

    private Context context;
    private List<RenovationItem> items;
    private IClickListener clickListener;

    /**
     * Grows by one each time a ViewHolder is constructed and nothing shown removes entries, so it
     * holds every item holder the RecyclerView has created, on screen or recycled.
     */
    public List<ViewHolder> viewHolderList=new ArrayList<>();//抖动的全部图片的Holder
    /**
     * Read by the animation end callbacks: while true, each finished half-swing starts the
     * opposite one, so clearing it is what ends the loop.
     */
    private boolean animating;//抖动动画是否开始

    public NewRenovationFragmentAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<RenovationItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Starts an endless two-step rotation on each registered tile. The start angle follows the
     * list index: i=0 swings from 1.5 to -1.5 degrees, i=1 from -1.5 to 1.5, i=2 from 1.5 to -1.5
     * again, so neighbouring tiles sway in opposite directions.
     */
    public void openAnimation() {
        animating=true;
        for (int i=0;i<viewHolderList.size();i++){
            float startX=0f;
            if(i%3==0){
                startX=1.5f;
            }else if(i%3==1){
                startX=-1.5f;
            }else if(i%3==2){
                startX=1.5f;
            }

            final ViewHolder holder=viewHolderList.get(i);
            // Both rotations pivot on the view's own centre (0.5 of width and height), and
            // backward is forward reversed, so the pair forms one back-and-forth cycle.
            final RotateAnimation forward = new RotateAnimation(startX,-startX, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            final RotateAnimation backward = new RotateAnimation(-startX,startX, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

            // Each half lasts 150 ms, so one full wobble takes 300 ms.
            forward.setDuration(150);
            backward.setDuration(150);

            forward.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if(animating){
                        // Resets the finished animation so it can be started again when the other
                        // half ends.
                        forward.reset();
                        holder.itemView.startAnimation(backward);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            backward.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if(animating){
                        backward.reset();
                        holder.itemView.startAnimation(forward);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            holder.itemView.startAnimation(forward);
            holder.iv_delete_app.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The flag is cleared before the views' animations are cleared, so any end callback that still
     * fires sees false and does not start the next half.
     */
    public void closeAnimation() {
        this.animating=false;

        for (int i=0;i<viewHolderList.size();i++) {
            viewHolderList.get(i).itemView.clearAnimation();
            viewHolderList.get(i).iv_delete_app.setVisibility(View.GONE);
        }
    }

    /**
     * The position just past the data is the add tile. With 5 items, positions 0 to 4 use the item
     * layout and position 5 uses the add layout. If items is null, getItemCount returns 0, so this
     * is not reached.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == items.size()) {
            return R.layout.new_renovation_add_item;
        }
        return R.layout.new_renovation_fragment_item;
    }

    @Override
    public NewRenovationFragmentAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (R.layout.new_renovation_add_item == viewType) {
            // Inflated without a parent, so the item root's layout params from XML are not applied
            // by the inflater.
            return new AddItemHolder(View.inflate(context, R.layout.new_renovation_add_item, null));
        }
        return new ViewHolder(View.inflate(context, R.layout.new_renovation_fragment_item, null));
    }


    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        // One more than the data size to leave room for the trailing add tile; an empty list still
        // shows that tile.
        return items.size() + 1;
    }

    @Override
    public void onBindViewHolder(NewRenovationFragmentAdapter.ItemHolder holder, int position) {
        holder.bind(position);
    }



    class ViewHolder extends ItemHolder {
        @BindView(R.id.red_shot_iv)
        ImageView redView;
        @BindView(R.id.tv_action_name)
        TextView tv_action_name;
        @BindView(R.id.iv_action_img)
        ImageView iv_action_img;
        @BindView(R.id.iv_delete_app)
        ImageView iv_delete_app;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Registering here is what lets openAnimation reach this tile.
            viewHolderList.add(this);
        }

        @Override
        void bind(int position) {
            // The view type ensures this holder only binds positions below items.size(), so the
            // get stays in range.
            final RenovationItem item = items.get(position);

            tv_action_name.setText(item.getTitle());
            iv_action_img.setImageResource(item.getResId());
            redView.setVisibility(item.isShowShot() ? View.VISIBLE : View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // No position or item is passed, so the listener cannot tell which tile
                        // was tapped.
                        clickListener.onItemClick();
                    }
                }
            });

            iv_delete_app.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onDeleteClick();
                    }
                }
            });

        }
    }

    abstract class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }

        /**
         * Called from onBindViewHolder with the adapter position; each subclass sets its own views
         * and click handlers.
         */
        abstract void bind(int position);
    }

    /**
     * Holder for the trailing add tile; it shows no data and only forwards a tap as an item click.
     */
    class AddItemHolder extends ItemHolder {

        public AddItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick();
                    }
                }
            });

        }
    }


    public void setClickListener(IClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface IClickListener {
        void onItemClick();

        void onDeleteClick();
    }


    /**
     * Stops any wobble on a view leaving the window; the holder stays in viewHolderList.
     */
    @Override
    public void onViewDetachedFromWindow(ItemHolder holder) {
        holder.itemView.clearAnimation();
    }

}
