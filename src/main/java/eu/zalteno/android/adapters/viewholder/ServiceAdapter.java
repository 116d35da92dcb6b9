/*
 * Builds the rows of a service list that mixes service entries with a reload row.
 * onCreateViewHolder picks a layout and a holder from each item's view type, and each holder
 * copies what it needs from its item in bind. The holder constructors create click listeners that
 * call back through the adapter's listener field. Call setListener to receive service selections
 * and reload requests; until then those clicks are ignored, though the login-required reload row
 * still opens login.
 */
package eu.zalteno.android.adapters.viewholder;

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
import eu.zalteno.android.model.Service;

public class ServiceAdapter extends ItemListAdapter {
    /**
     * Package-visible so the click listener classes read it at click time; a listener set or
     * replaced later takes effect on rows that already exist.
     */
    ServiceListener listener;

    public void setListener(ServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The view type comes from the item's getViewType: 1 for a service entry and 2 for a
        // reload row. Inflating with attach set to false leaves adding the row to the list.
        switch (viewType) {
            case ServiceEntry.VIEW_TYPE: {
                return new ServiceViewHolder(inflater.inflate(R.layout.item_additional_information, parent, false));
            }
            case ReloadItem.VIEW_TYPE: {
                return new ReloadViewHolder(inflater.inflate(R.layout.item_reload, parent, false));
            }
        }
        // Any other view type, such as 0, fails here instead of returning a null holder.
        throw new IllegalArgumentException("Wrong view type: " + viewType);
    }

    /**
     * Both item kinds implement this, which ties them to this adapter's holders.
     */
    public interface ServiceItem extends ListItem {
    }

    public interface ServiceListener {
        void onServiceSelected(Service service);

        void onReloadClicked();
    }

    public static class ServiceEntry implements ServiceItem {
        public final static int VIEW_TYPE = 1;

        private String imageUrl;
        private String title;
        private String subtitle;
        private Service service;
        private boolean highlighted;

        /**
         * Copies the image address, title and city out of the service when the entry is built, so
         * a later change to the service is not seen by an entry that already exists; a null
         * service throws here.
         */
        public ServiceEntry(Service service, boolean highlighted) {
            this.service = service;
            this.imageUrl = service.getImageUrl();
            this.title = service.getTitle();
            // The subtitle is the city, which the search field filters by.
            this.subtitle = service.getCity();
            this.highlighted = highlighted;
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }

        public String getSubtitle() {
            return subtitle;
        }

        /**
         * Two entries are equal when they wrap equal services and have the same highlight flag;
         * the copied strings are not compared, as they come from the service.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ServiceEntry that = (ServiceEntry) o;

            if (highlighted != that.highlighted) return false;
            return service != null ? service.equals(that.service) : that.service == null;
        }

        @Override
        public int hashCode() {
            // Combines the same two fields as equals; for example, a service hashing to 5 with
            // highlight on gives 31*5+1 = 156.
            int result = service != null ? service.hashCode() : 0;
            result = 31 * result + (highlighted ? 1 : 0);
            return result;
        }
    }

    public static class ReloadItem implements ServiceItem {
        public final static int VIEW_TYPE = 2;
        /**
         * Only LOGIN_REQUIRED_CODE changes what a reload click does; DEFAULT_CODE and every other
         * value go to the listener.
         */
        public static int LOGIN_REQUIRED_CODE = 1;
        public static int DEFAULT_CODE = 0;

        private String message;
        public int code;

        public String buttonText;

        public ReloadItem(String message, String buttonText, int code) {
            this.message = message;
            this.buttonText = buttonText;
            this.code = code;
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }

        /**
         * Equality and hash use only the message, so two reload items with the same message but
         * different button text or code count as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ReloadItem that = (ReloadItem) o;

            return message != null ? message.equals(that.message) : that.message == null;
        }

        @Override
        public int hashCode() {
            return message != null ? message.hashCode() : 0;
        }
    }

    /**
     * A shared base type lets onCreateViewHolder return either holder. As inner classes, both
     * holders keep their adapter, which their click listeners need.
     */
    abstract class BaseServiceViewHolder<T extends ServiceItem> extends ItemViewHolder<T> {
        public BaseServiceViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ServiceViewHolder extends BaseServiceViewHolder<ServiceEntry> {

        @BindView(R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.clickContainer)
        View clickContainer;
        Service service;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is created once per holder and reads the holder's service on each
            // click, so it follows whatever entry the row was last bound to.
            clickContainer.setOnClickListener(new ServiceClickListener(this, ServiceAdapter.this));
        }

        @Override
        public void bind(ServiceEntry item) {
            // Kept for the click listener; a click before the first bind reports null.
            this.service = item.service;
            this.tvTitle.setText(item.title);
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

    class ReloadViewHolder extends BaseServiceViewHolder<ReloadItem> {

        @BindView(R.id.tvText)
        TextView tvText;
        @BindView(R.id.btnReload)
        Button btnReload;
        /**
         * Copied from the bound item so the reload click listener can choose between login and
         * reload.
         */
        int code;

        public ReloadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            btnReload.setOnClickListener(new ReloadClickListener(this, ServiceAdapter.this));
        }

        @Override
        public void bind(ReloadItem item) {
            this.btnReload.setText(item.buttonText);
            this.tvText.setText(item.message);
            this.code = item.code;
        }
    }

}
