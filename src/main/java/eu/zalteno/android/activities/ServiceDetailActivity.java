/*
 * Shows the details of one service, passed in entirely through intent extras, and opens its web
 * address on demand. createIntent packs seven strings under fixed keys, and initViews reads them
 * back under the same keys, so a key change must be made in both places. The offers button opens
 * url in a viewer after adding an http scheme when none is present.
 */
package eu.zalteno.android.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import eu.zalteno.android.R;

public class ServiceDetailActivity extends BaseActivity {

    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvDescription)
    TextView tvDescription;

    @BindView(R.id.buttonViewOffers)
    Button buttonViewOffers;

    /**
     * These fields are filled in initViews from the intent extras; openURL may later rewrite url.
     */
    private String name;
    private String imageUrl;
    private String url;
    private String description;
    private String email;
    private String phone;
    private String address;

    public static Intent createIntent(Context context,
                                      String serviceName,
                                      String serviceImageUrl,
                                      String serviceUrl,
                                      String serviceDescription,
                                      String serviceEmail,
                                      String servicePhone,
                                      String serviceAddress) {
        Intent intent = new Intent(context, ServiceDetailActivity.class);
        intent.putExtra("extra.name", serviceName);
        intent.putExtra("extra.image_url", serviceImageUrl);
        intent.putExtra("extra.url", serviceUrl);
        intent.putExtra("extra.description", serviceDescription);
        intent.putExtra("extra.email", serviceEmail);
        intent.putExtra("extra.phone", servicePhone);
        intent.putExtra("extra.address", serviceAddress);
        return intent;
    }

    @Override
    void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Binding must follow super.initViews and come before any annotated view is used below.
        ButterKnife.bind(this);

        name = getIntent().getStringExtra("extra.name");
        imageUrl = getIntent().getStringExtra("extra.image_url");
        url = getIntent().getStringExtra("extra.url");
        description = getIntent().getStringExtra("extra.description");
        email = getIntent().getStringExtra("extra.email");
        phone = getIntent().getStringExtra("extra.phone");
        address = getIntent().getStringExtra("extra.address");

        // INVISIBLE hides the button but keeps its space in the layout.
        if (url.isEmpty()) {
            buttonViewOffers.setVisibility(View.INVISIBLE);
        }

        // Sets the service name passed in the intent as the screen title.
        setTitle(name);
        tvAddress.setText(address);
        tvEmail.setText(email);
        tvPhone.setText(phone);
        tvDescription.setText(description);

        // The image is loaded with Picasso only when a URL was passed; otherwise ivImage keeps
        // what the layout gives it.
        if (imageUrl != null) {
            Picasso.with(this).load(Uri.parse(imageUrl)).into(ivImage);
        }
    }

    @OnClick(R.id.buttonViewOffers)
    public void openURL() {
        if (!url.trim().startsWith("http://") && !url.trim().startsWith("https://")) {
            url = "http://" + url.trim();
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    int getLayoutResId() {
        return R.layout.activity_service_detail;
    }

    @Override
    int getMenuResId() {
        return 0;
    }

    @Override
    int getTitleResId() {
        return R.string.activity_title_service;
    }

}
