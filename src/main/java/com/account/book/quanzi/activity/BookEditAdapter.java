/*
 * Binds the book-edit list, whose entries are personal books (BookEntity) and groups
 * (GroupMetaData), to rows with a name, a member count, an edit button, a delete button and a drag
 * handle. Drags arrive through onItemMove, which reorders the shared list and tells the
 * SwapListener. Deleting a book changes the list and local storage as soon as the dialog is
 * confirmed. Deleting a group sends a quit request instead. Its network callback hands the result
 * to a main-looper handler, which shows a toast and, on success, calls deleteGroup. The edit
 * button opens the personal or the group edit screen with the item's id.
 */
package com.account.book.quanzi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.EventBusEvent.BookOrderEvent;
import com.account.book.quanzi.EventBusEvent.UpdateBookEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.api.GroupQuitRequest;
import com.account.book.quanzi.api.GroupQuitResponse;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.fragment.AccountManagerFragment;
import com.account.book.quanzi.group.api.GroupSummaryListResponse;
import com.account.book.quanzi.personal.TouchHelper.ItemTouchHelperAdapter;
import com.account.book.quanzi.personal.TouchHelper.ItemTouchHelperViewHolder;
import com.account.book.quanzi.personal.activity.CreateOrUpdateBookActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.service.BookService;
import com.account.book.quanzi.views.MessageDialog;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookEditAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter{



    /**
     * Same list object as AccountManagerFragment.displayItems when set from BookEditActivity, so
     * moves and removals here change that list too.
     */
    private List<Object> items;

    private SwapListener swapListener;

    private MemberDAOImpl memberDAO;
    private DataDAO dataDAO;
    private Context context;

    /**
     * Group of the latest delete tap on a group row; read again when that dialog is confirmed.
     */
    private GroupSummaryListResponse.GroupMetaData selectedGroup;

    private GroupQuitRequest quitRequest = null;

    private GroupDataDAO groupDataDAO;

    /**
     * Bound to the main looper so that results from the network callback are applied on the UI
     * thread. what 4 shows msg.obj as a toast; what 3 removes the group in msg.obj locally.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            String str;
            switch (msg.what) {
                case 3:
                    deleteGroup((GroupSummaryListResponse.GroupMetaData) msg.obj);
                    break;
                case 4:
                    str = (String) msg.obj;
                    Toast.makeText(context, str, Toast.LENGTH_LONG).show();
                    break;

            }
        }
    };

    public BookEditAdapter(Context context){
        this.context = context;
        // Context must be a BaseActivity: both DAOs come from its getSystemService under custom
        // service names, and the casts fail for any other Context.
        this.dataDAO = (DataDAO) ((BaseActivity)context).getSystemService("com.account.book.quanzi.dao.personaldatadao");
        memberDAO = new MemberDAOImpl(context);
        groupDataDAO = (GroupDataDAO) ((BaseActivity)context).getSystemService("com.account.book.quanzi.dao.groupdatas");


    }

    /**
     * Acts on the group whose quit the server accepted. If several list items share its id, the
     * last match is removed. Local group rows are deleted even when no list item matched.
     */
    private void deleteGroup(GroupSummaryListResponse.GroupMetaData group){

        // The whole list is scanned, keeping the last item with a matching id, and removal waits
        // until after the loop so the list is not changed while being iterated.
        Object object = null;
        for (Object item : AccountManagerFragment.displayItems) {

            if (item instanceof GroupSummaryListResponse.GroupMetaData) {
                if (((GroupSummaryListResponse.GroupMetaData) item).id.equals(group.id))
                    object = item;
            }
        }

        if (object != null) {
            AccountManagerFragment.displayItems.remove(object);
            notifyDataSetChanged();
            // Posts the shortened list so BookOrderEvent subscribers get it without the group.
            EventBus.getDefault().post(new BookOrderEvent(AccountManagerFragment.displayItems));

        }

        // Local metadata and group data are removed by id; the data is looked up first and passed
        // to the main-thread delete.
        groupDataDAO.deleteGroupMetaData(group.id);

        groupDataDAO.deleteGroupDataMainThread(groupDataDAO.findGroupDataByGroupId(group.id));
    }

    @Override
    public int getItemCount() {
        // Zero until setItems is called, and also when it is given null.
        return items == null?0:items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_edit,parent,false));
    }

    /**
     * Every holder is a MyHolder because onCreateViewHolder makes only that type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyHolder)holder).bind(items.get(position));
    }

    /**
     * 交互listener
     * @param swapListener
     */
    public void setSwapListener(SwapListener swapListener) {
        this.swapListener = swapListener;
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }
    /**
     * 拖动时交换两项的位置
     *
     * @param fromPosition  开始位置
     * @param toPosition
     * @return
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Moved as notifyItemMoved shows it, also between rows that are not adjacent. Returning
        // true tells ItemTouchHelper the move was applied.
        items.add(toPosition, items.remove(fromPosition));
        notifyItemMoved(fromPosition,toPosition);
        // The listener is optional; without it the move still happens but nothing is reported.
        if (swapListener != null)
            swapListener.onSwap(fromPosition,toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }


    /**
     * Told after each move with the positions before and after, for example (4, 1) when the fifth
     * row is dragged to the second place.
     */
    public interface SwapListener{
        void onSwap(int fromPosition, int toPosition);
    }

    /**
     * Row holder whose five views are filled by ButterKnife.inject in the constructor, so the
     * fields are set before any bind.
     */
    class MyHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder{
        @InjectView(R.id.bookName)
        TextView bookName;

        @InjectView(R.id.memberNum)
        TextView memberNum;

        @InjectView(R.id.editText)
        TextView editText;

        @InjectView(R.id.delIcon)
        ImageView delIcon;

        @InjectView(R.id.draging)
        ImageView draging;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this,itemView);
        }

        /**
         * Any item that is not a BookEntity is cast to a group, so another type would fail here. A
         * book's member count is queried from dataDAO on every bind, while a group's comes from
         * the membersNumber field it carries.
         */
        public void bind(Object object){
            if (object instanceof BookEntity) {
                BookEntity data = (BookEntity) object;

                bookName.setText(data.getName());
                int userCount = dataDAO.getMemberCount(data.getUuid());
                memberNum.setText(String.format(context.getString(R.string.cost_user_count), userCount+""));
            } else {

                GroupSummaryListResponse.GroupMetaData data = (GroupSummaryListResponse.GroupMetaData) object;

                bookName.setText(data.name);
                memberNum.setText(String.format(context.getString(R.string.cost_user_count), data.membersNumber+""));

            }

            // New listeners on each bind, because a recycled holder must act on the item it shows
            // now, not the one it was first bound to.
            editText.setOnClickListener(new EditBookOnClick(object));

            delIcon.setOnClickListener(new DeleteOnClick(object));
        }

        /**
         * Sets the account_select animation on the row; onItemClear below sets its counterpart
         * account_select_re.
         */
        @Override
        public void onItemSelected() {
            Animation scaleAnimation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.account_select);
            itemView.setAnimation(scaleAnimation);

        }

        @Override
        public void onItemClear() {
            Animation scaleAnimation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.account_select_re);
            itemView.setAnimation(scaleAnimation);

        }
    }

    /**
     * Network callback for one quit request. It touches neither views nor the list but posts
     * messages to handler, so the work runs on the main looper whatever thread calls it.
     */
    private class ExitGroupCallbackImpl implements InternetClient.NetworkCallback {

        private final GroupSummaryListResponse.GroupMetaData group;

        ExitGroupCallbackImpl(GroupSummaryListResponse.GroupMetaData group) {
            this.group = group;
        }

        public void onResponse(RequestBase<GroupQuitResponse> baseRequest, GroupQuitResponse response) {
            // A null error means the server accepted the quit: the success toast is queued before
            // the removal, and both run in that order on the main thread.
            if (response.error == null) {
                Message.obtain(handler, 4, "成功退出圈子").sendToTarget();
                Message.obtain(handler, 3, group).sendToTarget();
            } else {
                // The server's error message is shown and the group stays in the list.
                Message.obtain(handler, 4, response.error.message).sendToTarget();
            }
        }

        @Override
        public void onFailed(RequestBase request) {
            // No reply at all; the user sees a network message and nothing is removed.
            Message.obtain(handler, 4, "网络中断").sendToTarget();
        }

        @Override
        public void onSuccess(RequestBase request, Object response) {
            // The generic success path goes through onResponse, so the response must be a
            // GroupQuitResponse.
            onResponse(request, (GroupQuitResponse) response);
        }
    }

    /**
     * Delete handler bound to one row's item; each click builds a new confirmation dialog, and
     * nothing happens unless it is confirmed.
     */
    class DeleteOnClick implements View.OnClickListener{

        private Object data = null;

        private MessageDialog dialog;

        public DeleteOnClick(Object data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            if (data instanceof BookEntity) {
                final BookEntity entity = (BookEntity) data;
                dialog = new MessageDialog(context);
                dialog.setTitle("删除后无法恢复");
                dialog.setMessage("确定要继续删除该账本吗?");
                dialog.setOnMessageDialogListener(new MessageDialog.OnMessageDialogListener() {
                    @Override
                    public void onConfirm() {
                        // As in deleteGroup, the last entry with the same uuid is found first and
                        // removed after the loop.
                        Object object = null;
                        for (Object item : AccountManagerFragment.displayItems) {

                            if (item instanceof BookEntity) {
                                if (((BookEntity) item).getUuid().equals(entity.getUuid()))
                                    object = item;
                            }
                        }

                        if (object != null) {
                            AccountManagerFragment.displayItems.remove(object);
                            notifyDataSetChanged();
                            EventBus.getDefault().post(new BookOrderEvent(AccountManagerFragment.displayItems));

                        }


                        // Local storage changes next: the current user's member row for the book
                        // is deleted, dataDAO is refreshed, the event is tracked, BookService
                        // deletes the book and an UpdateBookEvent is posted. These steps run even
                        // when no list entry matched.
                        memberDAO.deleteMember(entity.getUuid(), ((BaseActivity)context).getCurrentUser().id);
                        dataDAO.refresh();
                        ZhugeApiManager.zhugeTrack(context,"211_账本编辑_删除");
                        BookService.getInstance(context).deleteBook(entity.getUuid());
                        EventBus.getDefault().post(new UpdateBookEvent());
                    }
                });
                dialog.show();

            } else {
                // Kept in the adapter field for this dialog; its quit's callback carries it to
                // deleteGroup once the server replies. The list changes only after a successful
                // reply.
                selectedGroup = (GroupSummaryListResponse.GroupMetaData) data;
                dialog = new MessageDialog(context);
                dialog.setTitle("删除后无法恢复");
                dialog.setMessage("确定要继续删除该账本吗?");
                dialog.setOnMessageDialogListener(new MessageDialog.OnMessageDialogListener() {
                    @Override
                    public void onConfirm() {

                        // Uses selectedGroup as it is at confirm time; quitRequest keeps the last
                        // request sent.
                        quitRequest = new GroupQuitRequest(selectedGroup.id);

                        InternetClient client = InternetClient.getInstance(context);
                        client.sendRequest(quitRequest, new ExitGroupCallbackImpl(selectedGroup));
                        ZhugeApiManager.zhugeTrack(context,"211_账本编辑_删除");

                    }
                });
                dialog.show();
            }
        }
    }

    /**
     *  打开账本编辑页面
     */
    class EditBookOnClick implements View.OnClickListener{

        private Object data;

        public EditBookOnClick(Object data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            // Books open the personal edit screen with their uuid as BOOK_ID; anything else is
            // cast to a group and opens the group package's screen of the same name with GROUP_ID.
            if (data instanceof BookEntity) {
                BookEntity entity = (BookEntity) data;
                Intent book = new Intent(context, CreateOrUpdateBookActivity.class);
                book.putExtra("BOOK_ID", entity.getUuid());
                context.startActivity(book);
            } else {
                GroupSummaryListResponse.GroupMetaData group = (GroupSummaryListResponse.GroupMetaData) data;
                Intent book = new Intent(context, com.account.book.quanzi.group.activity.CreateOrUpdateBookActivity.class);
                book.putExtra("GROUP_ID", group.id);
                context.startActivity(book);
            }
        }
    }
}
