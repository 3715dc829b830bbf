/*
 * Binds a call screen layout to the call view model and turns the model's events into view
 * changes. setCallView wires the buttons and observes three event streams, and processEvent sends
 * each event to a handler for the single-contact view, the group grid or the control panel. A
 * one-to-one call uses the layout's single view through the inherited CallContactViewController
 * methods, while a group call switches to a two-column grid backed by the adapter. The local video
 * state and its controller outlive onPause, which releases the stream and removes the observers,
 * so a later setCallView reapplies that state.
 */
package io.melsator.sdk.calls.call.video.view

import androidx.lifecycle.LifecycleOwner
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager

import io.melsator.common.extensions.visible
import io.melsator.sdk.calls.call.CallFragmentDirections
import io.melsator.sdk.calls.call.video.vm.CallContactController
import io.melsator.sdk.calls.call.video.vm.CallController
import io.melsator.sdk.messaging.participantsWithoutUser
import io.melsator.sdk.messaging.setChatName
import io.melsator.sdk.messaging.invite.CreateChatType

internal class CallViewController(val callLayout: SLRCallLayout, private val lco: LifecycleOwner,private val callControlVM: CallController)
    :CallContactViewController{

    override val slCallView: SRLCallView = callLayout.singleSVR

    /**
     * Last requested local video state; setCallView replays it at its end.
     */
    private var userVideoEnabled = false
    /**
     * Stays set once assigned, because showUserVideo ignores a null argument.
     */
    private var userCallContactController: CallContactController? = null
    private var isUserInGroup = false
    /**
     * Created with lco on first use and shared by the group-call and add-contact handlers.
     */
    val adapter: SRLCallAdapter by lazy {
        SRLCallAdapter(lco)
    }


    private fun processEvent(data: CallController.CallEvent) {

        when(data){
            is CallController.CallEvent.EnableUserVideo->{

                proceedEnableUserVideoEvent(data)
            }
            is CallController.CallEvent.MuteMicrophone->{
                proceedMuteEvent(data)
            }
            is CallController.CallEvent.SingleCall->{
                proceedSingleCall(data)
            }
            is CallController.CallEvent.GroupCall->{
                proceedGroupCall(data)
            }
            is CallController.CallEvent.AddContact->{
                proceedAddContact(data)
            }
        }
    }

    private fun proceedAddContact(data: CallController.CallEvent.AddContact) {
        // Inserting at position 0 puts the newest contact first in the grid.
        adapter.addData(0,data.contactVM)
        // Becomes true once there are more than three items, for example when a fourth contact
        // joins.
        isUserInGroup = adapter.getItemsList().size>3
        setCallTitle()
    }

    private fun proceedGroupCall(data: CallController.CallEvent.GroupCall) {

        // The grid setup runs about 100 ms later on the layout's message queue, while setCallTitle
        // below runs right away.
        callLayout.postDelayed({
            isUserInGroup = data.withUser
            // A limit of 0 for view type 0 leaves no spare holders of that type in the pool, so
            // each tile gets a fresh view holder.
            callLayout.callRV.recycledViewPool.setMaxRecycledViews(0, 0)
            callLayout.callRV.layoutManager = GridLayoutManager(callLayout.context,2)
            callLayout.callRV.adapter = adapter
            adapter.setData(data.contactsVM)
            callLayout.callRV.visible()
            // The single-contact view is hidden once the grid takes over.
            callLayout.showSingleCall(false, null)
        }, 100)

        setCallTitle()
    }

    private fun proceedSingleCall(data: CallController.CallEvent.SingleCall) {

        setSingleContact(data.contactVM)
    }


    private fun proceedMuteEvent(data: CallController.CallEvent.MuteMicrophone) {
        callLayout.callControlPanel.setMuteButton(data.isMuted)
    }

    private fun proceedEnableUserVideoEvent(data: CallController.CallEvent.EnableUserVideo) {
        callLayout.callControlPanel.setEnableVideoButton(data.isEnabled)
        showUserVideo(data.userVM, data.isEnabled)
    }



    private fun setSingleContact(contact: CallContactController){

        setContactInfo(contact.tinodeContact)
        // The observer handles later status changes, and the delayed read reapplies the current
        // value after about 100 ms.
        contact.statusLD.observe(lco,{ status ->
            updateStatus(status)
        })
        callLayout.postDelayed({
            contact.statusLD.value?.let {
                updateStatus(it)
            }
        }, 100)
        // The single view is switched only when getContentIfNotHandled returns a non-null value.
        contact.isVideoEnabled().observe(lco,{ event ->
            event.getContentIfNotHandled()?.let { enabled ->
                callLayout.showSingleCall(enabled, contact.source)
            }
        })
        setCallTitle()
    }

    private fun setCallTitle() {
        // The title changes only when both a current call and a user id exist; otherwise it is
        // left as it is.
        callControlVM.currentCallCall?.let { call ->
            callControlVM.session.tinodeUserId?.let {
                setChatName(callLayout.callTitle, call, it)
            }
        }
    }

    private fun showUserVideo(userCallController: CallContactController?, visible: Boolean) {
        userVideoEnabled = visible
        // A null argument keeps the stored controller, so the replay in setCallView reuses the
        // last one.
        if (userCallController!=null){userCallContactController = userCallController}
        userCallContactController?.showVideoStream(userVideoEnabled, userCallContactController?.source)
        callLayout.callControlPanel.setEnableVideoButton(userVideoEnabled)
        callLayout.showUserVideo(visible, userCallContactController?.source)
    }

    fun setCallView() {
        callLayout.callRV.setHasFixedSize(true)
        callLayout.callControlPanel.setListener(callControlVM.listener)
        callLayout.switchVideoBtn.setOnClickListener { }

        val parent = callLayout

        // Opens the invite screen with the other participants' chat ids, no chat id and the
        // Messaging type.
        callLayout.chatBtn.setOnClickListener {
            callControlVM.currentCallCall?.let { call ->
                parent.findNavController().navigate(
                    CallFragmentDirections.actionFragmentCallToFragmentMessagingInvite(
                        participantsWithoutUser(
                            call,
                            callControlVM.session.tinodeUserId
                        ).map { it.getChatUserId() }.toTypedArray(), null, CreateChatType.Messaging, withUser = true
                    )
                )
            }
        }

        // Unlike the chat button, this passes the call's chatId and the Call type.
        callLayout.callControlPanel.inviteBtn.setOnClickListener {
            callControlVM.currentCallCall?.let { call ->
                parent.findNavController().navigate(
                    CallFragmentDirections.actionFragmentCallToFragmentMessagingInvite(
                        participantsWithoutUser(
                            call,
                            callControlVM.session.tinodeUserId
                        ).map { it.getChatUserId() }.toTypedArray(), call.chatId, CreateChatType.Call
                    )
                )
            }

        }

        // All three streams go through processEvent, so every event kind is handled in the same
        // way.
        callControlVM.callEvent.observe(lco,{data->
           processEvent(data)
        })

        callControlVM.addGroupCalls.observe(lco,{
            processEvent(it)
        })
        callControlVM.addContactCalls.observe(lco,{
            processEvent(it)
        })
        // Before any EnableUserVideo event the controller is null and the state is false, so only
        // the button and the layout are set to off.
        showUserVideo(userCallContactController, userVideoEnabled)
    }

    /**
     * Removes all observers registered with lco on the three streams, then frees the local source;
     * setCallView has to run again to resume the updates.
     */
    fun onPause() {
        callControlVM.callEvent.removeObservers(lco)
        callControlVM.addGroupCalls.removeObservers(lco)
        callControlVM.addContactCalls.removeObservers(lco)
        userCallContactController?.releaseSource()
        callLayout.releaseUserVideo()
    }
}
