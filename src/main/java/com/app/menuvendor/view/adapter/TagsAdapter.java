/*
 * Lists the tags a shop can pick, each as a card with a name, an image from the server and a
 * checkbox. The picked tag ids live in the static resturantSettingModel of
 * ResturantSettingActivity. Each bind reads those ids to set the checkbox. A tap flips the
 * checkbox, rebuilds the id list with that tag added or removed, stores it back with setTags and
 * calls the activity presenter's activeBTN with the activity. The model must exist before the
 * first bind, because binding and both toggles read it without checking it for null.
 */
package com.app.menuvendor.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.entities.TagsModel;
import com.app.menuvendor.view.activity.ResturantSettingActivity;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.ViewHolder> {
    public List<TagsModel> tagsList;
    Context context;
    ResturantSettingActivity activity;
    List<TagsModel> selectedTagsModels = new ArrayList<>();
    ArrayList<String> paymentMethodsJson = null;
    /**
     * Both constructors leave this false and nothing in the adapter sets it to true, so addTags
     * and removeTags always update the model.
     */
    boolean fromEditFragment = false;
    Gson gson;

    /**
     * With this constructor the adapter starts with an empty selected list, but the checkboxes
     * still take their state from the model's ids.
     */
    public TagsAdapter(@NonNull Context context, ResturantSettingActivity activity, List<TagsModel> tagsList) {
        this.context = context;
        this.activity = activity;
        gson = new Gson();
        this.tagsList = tagsList;
        fromEditFragment = false;
    }

    /**
     * Same as the other constructor, for the shop's own tags. They start checked because the
     * screen has put their ids into the model, which decides every checkbox.
     */
    public TagsAdapter(@NonNull Context context, ResturantSettingActivity activity, List<TagsModel> listInfo, List<TagsModel> selectedTagsList) {
        this.context = context;
        this.activity = activity;
        gson = new Gson();
        this.tagsList = listInfo;
        this.selectedTagsModels = selectedTagsList;
        fromEditFragment = false;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_tages, parent, false);
        return new TagsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        holder.name.setText(tagsList.get(position).getTagName());
        // The tag's image path is appended to Utilities.BASE_URL, and the result is the URL that
        // Picasso loads.
        Picasso.get()
                .load(Utilities.BASE_URL + tagsList.get(position).getTagImgPath())
                .resize(300, 300)
                .placeholder(R.drawable.logo_icon)
                .into(holder.tag_img);


        // Holders are recycled, so the checkbox is set on every bind from the tag ids the model
        // saves, which hold the shop's own tags and each toggle.
        List<String> tagIds = ResturantSettingActivity.resturantSettingModel.getTags();
        // Ids are stored as strings, so the numeric tag id is turned into its decimal text before
        // it is looked up. A null id list leaves every box unchecked.
        holder.selected.setChecked(tagIds != null && tagIds.contains(String.valueOf(tagsList.get(position).getTagId())));


        // The listener captures this bind's holder and position. On each tap the box's current
        // state decides the direction, so the checkbox and the model change together.
        holder.tagCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A checked box means the id is in the model: the box is unchecked and the id is
                // dropped. A JSONException is only printed, and the box stays flipped.
                if (holder.selected.isChecked()) {
                    holder.selected.setChecked(false);
                    try {
                        removeTags(String.valueOf(tagsList.get(position).getTagId()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.selected.setChecked(true);
                    try {
                        addTags(String.valueOf(tagsList.get(position).getTagId()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null tag list counts as empty.
        if (tagsList != null) {
            return tagsList.size();

        }
        return 0;
    }

    /**
     * Redraws every row, then reports the item at index 0 as moved to the given position.
     */
    public void refreshView(int position) {
        notifyDataSetChanged();
        notifyItemMoved(0, position);
    }


    /**
     * Holds the card's views, found once by id when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView tagCardView;
        TextView name;
        ImageView tag_img;
        CheckBox selected;

        public ViewHolder(View view) {
            super(view);

            name = view.findViewById(R.id.tag_name);
            tag_img = view.findViewById(R.id.tag_img);
            selected = view.findViewById(R.id.tag_checkbox);
            tagCardView = view.findViewById(R.id.tag_card);
        }
    }


    /**
     * Copies the current ids into a new list, appends the id and stores the new list, so the model
     * never keeps the list this method built up. An id that is already present would be appended a
     * second time. The click path adds only when the box is unchecked, and bind sets the box from
     * these same ids.
     */
    private void addTags(String item) throws JSONException {
        List<String> tagsIds = new ArrayList<>();
        if (!fromEditFragment) {
            if (ResturantSettingActivity.resturantSettingModel.getTags() != null) {
                for (String id : ResturantSettingActivity.resturantSettingModel.getTags()) {
                    tagsIds.add(id);
                }
            }
            // For example, stored ids ["3", "7"] plus "9" give ["3", "7", "9"].
            tagsIds.add(item);
            ResturantSettingActivity.resturantSettingModel.setTags(tagsIds);
            activity.presenter.activeBTN(activity);
        }
    }

    // Removes the given tag id from the selected tags
    private void removeTags(String item) throws JSONException {

        if (!fromEditFragment) {
            // When the model holds no ids there is nothing to remove, so neither setTags nor
            // activeBTN is called.
            if (ResturantSettingActivity.resturantSettingModel.getTags() != null) {
                List<String> tagsIds = new ArrayList<>();
                for (String id : ResturantSettingActivity.resturantSettingModel.getTags()) {
                    // Every entry equal to the id is dropped. For example, ["3", "7", "9"] with
                    // "7" removed gives ["3", "9"].
                    if (!id.equals(item))
                        tagsIds.add(id);
                }
                ResturantSettingActivity.resturantSettingModel.setTags(tagsIds);
                activity.presenter.activeBTN(activity);
            }
        }
    }


    private ArrayList<String> convertToArray(JSONArray jsonArr) throws JSONException {
        ArrayList<String> list = new ArrayList<>();
        if (jsonArr != null) {
            for (int i = 0; i < jsonArr.length(); i++) {
                list.add(jsonArr.getString(i));
            }
        }
        return list;
    }
}
