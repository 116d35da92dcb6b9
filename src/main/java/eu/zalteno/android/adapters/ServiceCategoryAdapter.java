/*
 * Lists service categories as image-and-title rows, plus a reload row with a message and a button.
 * CategoryItem and ReloadItem return view types 1 and 2, which createItemViewHolder turns into the
 * matching holder; each bind copies what its click listener later needs, the category or the
 * reload state, into the holder. Taps go to the adapter's single ServiceCategoryListener, except
 * that a reload row in the login state opens the login screen itself.
 */
package eu.zalteno.android.adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.base.ItemListAdapter;
import eu.zalteno.android.model.ServiceCategory;

public class ServiceCategoryAdapter extends ItemListAdapter {
    /**
     * Package-visible so both click listeners read it at tap time; while it is null, category taps
     * and ordinary reload taps are ignored.
     */
    ServiceCategoryListener listener;

    public void setListener(ServiceCategoryListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public ServiceCategoryBaseViewHolder<? extends ServiceCategoryItem> createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            // Category rows use the additional-information layout, which must hold the image,
            // title and click-area ids the holder binds.
            case 1:
                return new ServiceCategoryViewHolder(inflater.inflate(R.layout.item_additional_information, parent, false));
            case 2:
                return new ReloadViewHolder(inflater.inflate(R.layout.item_reload, parent, false));
            default:
                throw new IllegalArgumentException("Wrong view type: " + viewType);
        }
    }

    public static class CategoryItem implements ServiceCategoryItem {
        private ServiceCategory category;
        private String imageUrl;
        private String title;
        private boolean highlighted;

        /**
         * Image address and title are read from the category when the item is built; a null
         * category throws NullPointerException here.
         */
        public CategoryItem(ServiceCategory category, boolean highlighted) {
            this.category = category;
            this.imageUrl = category.getImageUrl();
            this.title = category.getTitle();
            this.highlighted = highlighted;
        }

        @Override
        public int getViewType() {
            return 1;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || CategoryItem.class != o.getClass())
                return false;

            CategoryItem that = (CategoryItem) o;

            // Equality uses only the category and the highlight flag; title and image address,
            // taken from the category, are not compared.
            if (highlighted != that.highlighted)
                return false;
            return category != null ? category.equals(that.category) : that.category == null;
        }

        @Override
        public int hashCode() {
            // Combines the same two fields as equals: the category's hash times 31, plus 1 when
            // highlighted, so a category hash of 2 gives 62, or 63 when highlighted.
            int result = category != null ? category.hashCode() : 0;
            result = 31 * result + (highlighted ? 1 : 0);
            return result;
        }
    }

    public static class ReloadItem implements ServiceCategoryItem {

        /**
         * A reload item whose state equals this makes the button open the login screen instead of
         * calling the listener.
         */
        public static int LOGIN_STATE = 1;

        private String text;

        public String buttonText;

        public int state;

        public ReloadItem(String text, String buttonText, int state) {
            this.text = text;
            this.buttonText = buttonText;
            this.state = state;
        }

        @Override
        public int getViewType() {
            return 2;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || ReloadItem.class != o.getClass()) {
                return false;
            }
            ReloadItem that = (ReloadItem) o;
            // Only the message text decides equality, so two reload items differing just in button
            // text or state are equal and hash alike.
            return text != null ? text.equals(that.text) : that.text == null;
        }

        @Override
        public int hashCode() {
            return text != null ? text.hashCode() : 0;
        }
    }

    class ServiceCategoryViewHolder extends ServiceCategoryBaseViewHolder<CategoryItem> {

        @BindView(R.id.ivImage)
        ImageView ivImage;

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.clickContainer)
        View clickContainer;

        /**
         * Category last bound into this row; the item click listener passes it to onCategoryClick.
         */
        ServiceCategory category;

        public ServiceCategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the click container gets the listener, not the row's root view.
            clickContainer.setOnClickListener(new ServiceCategoryItemClickListener(this, ServiceCategoryAdapter.this));
        }

        @Override
        public void bind(CategoryItem item) {
            category = item.category;
            tvTitle.setText(item.title);
            // With no image address a load still running for the row's previous item is cancelled
            // and the image cleared, so a recycled row shows no other item's picture.
            if (item.imageUrl != null) {
                Picasso.with(getContext()).load(Uri.parse(item.imageUrl)).into(ivImage);
            } else {
                Picasso.with(getContext()).cancelRequest(ivImage);
                ivImage.setImageDrawable(null);
            }
        }
    }

    class ReloadViewHolder extends ServiceCategoryBaseViewHolder<ReloadItem> {

        @BindView(R.id.tvText)
        TextView tvText;

        @BindView(R.id.btnReload)
        Button btnReload;

        /**
         * State of the reload item last bound here, read on tap to choose between the login screen
         * and a reload.
         */
        int reloadState;

        public ReloadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            btnReload.setOnClickListener(new ServiceCategoryReloadClickListener(this, ServiceCategoryAdapter.this));
        }

        @Override
        public void bind(ReloadItem item) {
            btnReload.setText(item.buttonText);
            tvText.setText(item.text);
            reloadState = item.state;
        }
    }

    abstract class ServiceCategoryBaseViewHolder<T extends ServiceCategoryItem> extends ItemViewHolder<T> {
        public ServiceCategoryBaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ServiceCategoryItem extends ListItem {
    }

    public interface ServiceCategoryListener {
        void onReloadClick();

        void onCategoryClick(ServiceCategory category);
    }
}
