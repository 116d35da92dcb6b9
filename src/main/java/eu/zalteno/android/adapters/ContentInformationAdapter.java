/*
 * Lists content information entries as rows with an image and a title, plus a reload row. Each
 * item declares view type 1 or 2, and onCreateViewHolder builds the matching holder. Information
 * rows and the reload button get click listeners built around the holder and this adapter. The
 * listener passed to setListener is kept in a package-visible field. Both item types define equals
 * and hashCode over their values.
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
import eu.zalteno.android.model.ContentInfo;

public class ContentInformationAdapter extends ItemListAdapter {

    /**
     * Null until setListener is called.
     */
    ContentInformationListener listener;

    public void setListener(ContentInformationListener listener) {
        this.listener = listener;
    }

    @Override
    public ContentInformationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Only 1 and 2 are known: AdditionalInformationItem returns 1 and ReloadItem returns 2;
        // any other type throws.
        switch (viewType) {
            case 1:
                return new AdditionalInformationViewHolder(
                        inflater.inflate(R.layout.item_additional_information, viewGroup, false));
            case 2:
                return new ReloadViewHolder(inflater.inflate(R.layout.item_reload, viewGroup, false));
            default:
                throw new IllegalArgumentException("Wrong view type: " + viewType);
        }
    }

    public interface ContentInformationListener {
        void onInfoClick(ContentInfo info);
        void onReload();
    }

    /**
     * Marker type that limits the holders below to this adapter's two item types.
     */
    public interface ContentInformationItem extends ListItem {

    }

    public static class ReloadItem implements ContentInformationItem {

        /**
         * Public named values that can be passed as errorCode.
         */
        public static int unsetCode = 0;
        public static int loginRequiredCode = 1;
        private String message;
        public String buttonText;
        public int errorCode;

        public ReloadItem(String message, String buttonText, int errorCode) {
            this.message = message;
            this.buttonText = buttonText;
            this.errorCode = errorCode;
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
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ReloadItem that = (ReloadItem) o;

            // Only the message decides equality, so two items that differ only in button text or
            // error code are equal.
            return message != null ? message.equals(that.message) : that.message == null;
        }

        @Override
        public int hashCode() {
            // Uses the same single field as equals, so equal items hash alike; a null message
            // hashes to 0.
            return message != null ? message.hashCode() : 0;
        }
    }

    public static class AdditionalInformationItem implements ContentInformationItem {

        private String imageUrl;
        private String title;
        private boolean highlighted;

        private ContentInfo info;

        /**
         * info must not be null, since its image address and title are read here; they are copied
         * once, so later changes to info do not reach these copies.
         */
        public AdditionalInformationItem(ContentInfo info, boolean highlighted) {
            this.info = info;
            this.imageUrl = info.getImageUrl();
            this.title = info.getTitle();
            this.highlighted = highlighted;
        }

        @Override
        public int getViewType() {
            return 1;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            AdditionalInformationItem that = (AdditionalInformationItem) o;

            if (highlighted != that.highlighted) {
                return false;
            }
            // Equal items need the same highlighted flag and equal info; the copied title and
            // image address are not compared.
            return info != null ? info.equals(that.info) : that.info == null;
        }

        @Override
        public int hashCode() {
            int result = info != null ? info.hashCode() : 0;
            // For example, an info hash of 5 with highlighted true gives 31 * 5 + 1 = 156.
            result = 31 * result + (highlighted ? 1 : 0);
            return result;
        }
    }

    /**
     * Common base that ties each holder to one item type of this adapter.
     */
    abstract class ContentInformationViewHolder<T extends ContentInformationItem> extends ItemViewHolder<T> {
        public ContentInformationViewHolder(View itemView) {
            super(itemView);
        }
    }

    class AdditionalInformationViewHolder extends ContentInformationViewHolder<AdditionalInformationItem> {

        @BindView(R.id.ivImage) ImageView ivImage;
        @BindView(R.id.tvTitle) TextView tvTitle;
        @BindView(R.id.clickContainer) View clickContainer;

        /**
         * Info of the item last bound, kept on the holder that the click listener receives.
         */
        ContentInfo info;

        public AdditionalInformationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once per holder; the listener gets the holder and this adapter.
            clickContainer.setOnClickListener(new AdditionalInformationClickListener(this, ContentInformationAdapter.this));
        }

        @Override public void bind(AdditionalInformationItem item) {
            this.info = item.info;
            this.tvTitle.setText(item.title);
            // With no image address a load still running for the row's previous item is cancelled
            // and the image cleared, so a recycled row shows no other item's picture.
            if (item.imageUrl != null) {
                // Picasso loads the image asynchronously into ivImage and replaces any earlier
                // request for the same view.
                Picasso.with(getContext()).load(Uri.parse(item.imageUrl)).into(ivImage);
            } else {
                Picasso.with(getContext()).cancelRequest(ivImage);
                ivImage.setImageDrawable(null);
            }
        }
    }

    class ReloadViewHolder extends ContentInformationViewHolder<ReloadItem> {

        @BindView(R.id.btnReload) Button btnReload;
        @BindView(R.id.tvText) TextView tvText;

        /**
         * Error code of the bound item, kept on the holder that the reload click listener
         * receives.
         */
        int errorCode;

        public ReloadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once at creation, not on each bind, with the holder and this adapter.
            btnReload.setOnClickListener(new ContentInfoReloadClickListener(this, ContentInformationAdapter.this));
        }

        @Override public void bind(ReloadItem item) {
            this.btnReload.setText(item.buttonText);
            this.tvText.setText(item.message);
            this.errorCode = item.errorCode;
        }
    }
}
