/*
 * Stand-in for the conversation list screen of the outside RongCloud IM SDK
 * (io.rong.imkit.fragment.ConversationListFragment), which cannot be had here. A plain list of the
 * private conversations started so far (RongIM.startPrivateChat), each shown by the name of its
 * target (held or provided user info, else the conversation title); a tap opens that conversation
 * again. The list is read anew on each resume.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment {
    private Uri uri;
    private ListView listView;
    private List<Conversation> conversations = new ArrayList<>();

    /**
     * The list's URI; its query parameters name the conversation types to show (private ones are
     * the only kind the stand-in has; they show when the URI names them or no URI is set).
     */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        listView = new ListView(getActivity());
        TextView emptyView = new TextView(getActivity());
        emptyView.setText("暂无会话");
        emptyView.setGravity(Gravity.CENTER);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = conversations.get(position);
                RongIM.getInstance().startPrivateChat(getActivity(), conversation.getTargetId(),
                        conversation.getConversationTitle());
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        conversations = new ArrayList<>();
        boolean showPrivate = uri == null
                || uri.getQueryParameter(Conversation.ConversationType.PRIVATE.getName()) != null;
        if (showPrivate) {
            conversations.addAll(RongIM.getInstance().getConversationList());
        }
        List<String> names = new ArrayList<>();
        for (Conversation conversation : conversations) {
            names.add(RongIM.getInstance().getUserName(conversation.getTargetId(), conversation.getConversationTitle()));
        }
        // Each row here shows only a name, whereas the SDK's list rows also show the avatar, last
        // message and time.
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }
}
