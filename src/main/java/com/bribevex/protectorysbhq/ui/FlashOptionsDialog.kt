/*
 * Shows a dialog with three flash icons and reports the tapped one as a FlashModel to a listener,
 * then closes itself. The listener comes either from showInstance, which stores it before the
 * dialog is shown, or from the host context in onAttach. onCreateDialog wires every icon to
 * onClick, which maps the view id to a mode, invokes the listener and dismisses.
 */
package com.bribevex.protectorysbhq.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bribevex.protectorysbhq.R
import com.bribevex.protectorysbhq.model.FlashModel

class FlashOptionsDialog : DialogFragment(), View.OnClickListener {

    /**
     * Must be set before the first click, since onClick invokes it without a check.
     */
    private lateinit var flashModeChangeListener: (FlashModel) -> Unit

    /**
     * Implementers must supply invoke, which the dialog calls, as well as onFlashModeSelected,
     * which nothing in this file calls.
     */
    interface OnFlashModeSelectedListener : (FlashModel) -> Unit {
        fun onFlashModeSelected(flashMode: FlashModel)
    }

    /**
     * A listener set by showInstance is kept. Without one the host context must implement the
     * listener, or attaching throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps a listener that showInstance assigned, since attaching happens after show.
        if (::flashModeChangeListener.isInitialized) return
        try {
            flashModeChangeListener = context as OnFlashModeSelectedListener
        } catch (e: ClassCastException) {
            // Rethrown with a message naming the context that lacks the interface.
            throw ClassCastException("$context must implement OnFlashModeSelectedListener")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.dialog_flash_options, null)
        view.findViewById<ImageView>(R.id.flash_off).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.flash_on).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.flash_auto).setOnClickListener(this)

        val dialog = AlertDialog.Builder(requireContext())
            .setView(view)
            .create()
        return dialog
    }

    override fun onClick(view: View?) {
        // A null view or any unknown id falls back to OFF.
        val selectedFlashMode = when (view?.id) {
            R.id.flash_off -> FlashModel.OFF
            R.id.flash_on -> FlashModel.ON
            R.id.flash_auto -> FlashModel.AUTO
            else -> FlashModel.OFF //default flash to be off.
        }
        // The listener is called before dismiss, so it gets the mode while the dialog is still
        // open.
        flashModeChangeListener.invoke(selectedFlashMode)
        dismiss()
    }

    companion object {
        fun showInstance(fragmentManager: FragmentManager, listener: OnFlashModeSelectedListener) {
            val dialog = FlashOptionsDialog()
            // Assigned before show so onAttach finds it initialized and skips the context cast.
            dialog.flashModeChangeListener = listener
            dialog.show(fragmentManager, "flash_options_dialog")
        }
    }
}
