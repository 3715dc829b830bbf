/*
 * Gives typed, non-null handles to the views of the message input layout: the composer field,
 * attachment and command buttons, the input-mode header, the cooldown badge and the send controls.
 * inflate adds the layout's views to a caller-supplied parent and then hands that parent to bind.
 * bind looks up each required child by resource ID in a fixed order and builds the binding only
 * when every one is found. If any lookup fails, bind throws at once with the resource name of the
 * missing view.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.getstream.chat.android.ui.message.input.internal.MessageInputFieldView;
import io.melsator.sdk.R;

public final class StreamUiMessageInputBinding implements ViewBinding {
  /**
   * The view that bind searched. When the binding comes from inflate, this is the caller's parent,
   * not a newly inflated child.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView attachmentsButton;

  @NonNull
  public final AppCompatImageView commandsButton;

  @NonNull
  public final TextView cooldownBadgeTextView;

  @NonNull
  public final ImageView dismissInputMode;

  @NonNull
  public final TextView headerLabel;

  @NonNull
  public final ConstraintLayout inputModeHeader;

  @NonNull
  public final ImageView inputModeIcon;

  @NonNull
  public final MessageInputFieldView messageInputFieldView;

  @NonNull
  public final AppCompatCheckBox sendAlsoToChannel;

  @NonNull
  public final FrameLayout sendButtonContainer;

  @NonNull
  public final AppCompatImageView sendMessageButtonDisabled;

  @NonNull
  public final AppCompatImageView sendMessageButtonEnabled;

  @NonNull
  public final View separator;

  /**
   * Private so that instances come only from bind, which passes a view here only after it has been
   * found. This keeps every public field non-null.
   */
  private StreamUiMessageInputBinding(@NonNull View rootView,
      @NonNull AppCompatImageView attachmentsButton, @NonNull AppCompatImageView commandsButton,
      @NonNull TextView cooldownBadgeTextView, @NonNull ImageView dismissInputMode,
      @NonNull TextView headerLabel, @NonNull ConstraintLayout inputModeHeader,
      @NonNull ImageView inputModeIcon, @NonNull MessageInputFieldView messageInputFieldView,
      @NonNull AppCompatCheckBox sendAlsoToChannel, @NonNull FrameLayout sendButtonContainer,
      @NonNull AppCompatImageView sendMessageButtonDisabled,
      @NonNull AppCompatImageView sendMessageButtonEnabled, @NonNull View separator) {
    this.rootView = rootView;
    this.attachmentsButton = attachmentsButton;
    this.commandsButton = commandsButton;
    this.cooldownBadgeTextView = cooldownBadgeTextView;
    this.dismissInputMode = dismissInputMode;
    this.headerLabel = headerLabel;
    this.inputModeHeader = inputModeHeader;
    this.inputModeIcon = inputModeIcon;
    this.messageInputFieldView = messageInputFieldView;
    this.sendAlsoToChannel = sendAlsoToChannel;
    this.sendButtonContainer = sendButtonContainer;
    this.sendMessageButtonDisabled = sendMessageButtonDisabled;
    this.sendMessageButtonEnabled = sendMessageButtonEnabled;
    this.separator = separator;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns exactly what bind was given. After inflate, that is the parent the caller passed in,
    // so removing the root from its parent would also detach whatever else that parent holds.
    return rootView;
  }

  @NonNull
  public static StreamUiMessageInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only checked at compile time. This check makes a null parent fail with the
    // message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because a non-null root is passed, the layout's views are attached to parent. That is why
    // bind can then search under parent instead of using the return value.
    inflater.inflate(R.layout.stream_ui_message_input, parent);
    return bind(parent);
  }

  @NonNull
  public static StreamUiMessageInputBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // Each lookup assigns id before searching, so after a break, id holds the ID of the lookup
    // that failed. The views are checked in the order written here, so only the first missing one
    // is reported. For example, if both commandsButton and separator are absent, the message names
    // commandsButton.
    missingId: {
      id = R.id.attachmentsButton;
      AppCompatImageView attachmentsButton = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsButton == null) {
        break missingId;
      }

      id = R.id.commandsButton;
      AppCompatImageView commandsButton = ViewBindings.findChildViewById(rootView, id);
      if (commandsButton == null) {
        break missingId;
      }

      id = R.id.cooldownBadgeTextView;
      TextView cooldownBadgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (cooldownBadgeTextView == null) {
        break missingId;
      }

      id = R.id.dismissInputMode;
      ImageView dismissInputMode = ViewBindings.findChildViewById(rootView, id);
      if (dismissInputMode == null) {
        break missingId;
      }

      id = R.id.headerLabel;
      TextView headerLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      id = R.id.inputModeHeader;
      ConstraintLayout inputModeHeader = ViewBindings.findChildViewById(rootView, id);
      if (inputModeHeader == null) {
        break missingId;
      }

      id = R.id.inputModeIcon;
      ImageView inputModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (inputModeIcon == null) {
        break missingId;
      }

      id = R.id.messageInputFieldView;
      MessageInputFieldView messageInputFieldView = ViewBindings.findChildViewById(rootView, id);
      if (messageInputFieldView == null) {
        break missingId;
      }

      id = R.id.sendAlsoToChannel;
      AppCompatCheckBox sendAlsoToChannel = ViewBindings.findChildViewById(rootView, id);
      if (sendAlsoToChannel == null) {
        break missingId;
      }

      id = R.id.sendButtonContainer;
      FrameLayout sendButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendButtonContainer == null) {
        break missingId;
      }

      id = R.id.sendMessageButtonDisabled;
      AppCompatImageView sendMessageButtonDisabled = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageButtonDisabled == null) {
        break missingId;
      }

      id = R.id.sendMessageButtonEnabled;
      AppCompatImageView sendMessageButtonEnabled = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageButtonEnabled == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view of the declared type under rootView.
      return new StreamUiMessageInputBinding(rootView, attachmentsButton, commandsButton,
          cooldownBadgeTextView, dismissInputMode, headerLabel, inputModeHeader, inputModeIcon,
          messageInputFieldView, sendAlsoToChannel, sendButtonContainer, sendMessageButtonDisabled,
          sendMessageButtonEnabled, separator);
    }
    // getResources().getResourceName turns the numeric ID into its full resource name, so the
    // exception text identifies the missing view by its layout ID rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
