/*
 * Builds a fullscreen dialog with one filter field for each option in filtersToApply. Each
 * option's chosen items are kept as a working set in localFilters, which is seeded at construction
 * from the previous selection or from the option's defaults. The list options open a multi-choice
 * alert dialog that edits a scratch copy and writes it into the shared set only on confirm. The
 * date option uses a dropdown, plus a date range picker for the custom entry. Apply cleans the
 * map, passes it to onFiltersSelected and then dismisses, while close only dismisses.
 */
package eu.velromex.library.widget.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import eu.velromex.library.R
import eu.velromex.library.databinding.OrderFilterDialogBinding
import eu.velromex.library.databinding.OrderFilterItemBinding
import eu.velromex.library.repository.model.filters.FilterItem
import eu.velromex.library.repository.model.filters.FilterOption
import eu.velromex.library.utils.SystemUtils
import eu.velromex.library.utils.TimeUtils
import eu.velromex.library.widget.dialog.BaseDialogFragment
import timber.log.Timber

/**
 * Creates dynamic filter dialog window from [filtersToApply], the filters selected in a
 * previous session and the [onFiltersSelected] lambda.
 * The defaults give the no-argument constructor the fragment manager recreates it with.
 * @param filtersToApply set of filters that will be applied to dialog
 * @param selectedFilters selected filters from previous session
 * @param onFiltersSelected lambda executed when filters are applied
 */
@SuppressWarnings("kotlin:S1263")
class FiltersDialogFragment(
    private val filtersToApply: Set<FilterOption> = emptySet(),
    private var selectedFilters: Map<FilterOption, Set<FilterItem>> = mutableMapOf(),
    private val onFiltersSelected: (Map<FilterOption, MutableSet<FilterItem>>) -> Unit = {},
) : BaseDialogFragment(isFullscreen = true) {

    // Assigned in onCreateView, so reading it before the view exists throws
    // UninitializedPropertyAccessException.
    lateinit var binding: OrderFilterDialogBinding

    // Working set for each option; the checkbox and date handlers change these sets in place, so
    // the map that Apply hands over already holds every edit.
    private val localFilters = mutableMapOf<FilterOption, MutableSet<FilterItem>>()

    // Every option in filtersToApply gets an entry here, which the !! lookups in
    // inflateFiltersLayout and setDateAdapter depend on. Entries of selectedFilters for options
    // not in filtersToApply are dropped. toMutableSet makes a new set, so edits leave
    // selectedFilters and defaultChoices unchanged.
    init {
        filtersToApply.forEach { filter ->
            localFilters[filter] = (if (selectedFilters.contains(filter)) selectedFilters[filter]!! else filter.defaultChoices).toMutableSet()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = OrderFilterDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inflateFiltersLayout()

        binding.applyButton.setOnClickListener {
            localFilters.apply {
                // Items matching FilterItem.isRemovableFilterItem are stripped first, and then
                // options whose set became empty are deleted, so an option whose only item was
                // removable drops out of the result entirely.
                forEach { (_, value) -> value.removeAll(FilterItem.isRemovableFilterItem) }
                entries.removeIf { it.value.isEmpty() }
            }
            // The callback receives localFilters itself, not a copy.
            onFiltersSelected(localFilters)
            dismiss()
        }

        binding.closeWindow.setOnClickListener {
            dismiss()
        }
    }

    // Rows are added in the iteration order of filtersToApply, and options matched by no branch
    // get no row. The date row is only wired when its edit text is an AutoCompleteTextView.
    private fun inflateFiltersLayout() {
        filtersToApply.forEach { filterOption ->
            when (filterOption) {
                FilterOption.OrderStatus -> setCheckboxAdapter(
                    getNewFilterLayout(
                        SystemUtils.getStringRes(R.string.order_filter_status_selection_hint),
                        SystemUtils.getStringRes(R.string.order_filter_status_selection_helper_text),
                    ).filter,
                    localFilters[filterOption]!!,
                    filterOption.availableChoices.toMutableList(),
                )
                FilterOption.TransactionStatus -> setCheckboxAdapter(
                    getNewFilterLayout(
                        SystemUtils.getStringRes(R.string.order_filter_transactionstatus_selection_hint),
                        SystemUtils.getStringRes(R.string.order_filter_transactionstatus_selection_helper_text),
                    ).filter,
                    localFilters[filterOption]!!,
                    filterOption.availableChoices.toMutableList(),
                )
                FilterOption.PaymentMethod -> setCheckboxAdapter(
                    getNewFilterLayout(
                        SystemUtils.getStringRes(R.string.order_filter_payment_selection_hint),
                        SystemUtils.getStringRes(R.string.order_filter_payment_selection_helper_text),
                    ).filter,
                    localFilters[filterOption]!!,
                    filterOption.availableChoices.toMutableList(),
                )
                FilterOption.TransactionType -> setCheckboxAdapter(
                    getNewFilterLayout(
                        SystemUtils.getStringRes(R.string.order_filter_transactiontype_selection_hint),
                        SystemUtils.getStringRes(R.string.order_filter_transactiontype_selection_helper_text),
                    ).filter,
                    localFilters[filterOption]!!,
                    filterOption.availableChoices.toMutableList(),
                )
                FilterOption.Date -> (
                    getNewFilterLayout(
                        SystemUtils.getStringRes(R.string.order_filter_date_selection_hint),
                        SystemUtils.getStringRes(R.string.order_filter_date_selection_helper_text),
                    ).filter.editText as? AutoCompleteTextView
                    )?.let { dateInput ->
                        setDateAdapter(
                            dateInput,
                            filterOption.availableChoices.toMutableList(),
                            filterOption.defaultChoices.toMutableList(),
                        )
                    }
                else -> {}
            }
        }
    }

    // With attachToParent set to true, each call appends a new row to filtersContainer.
    private fun getNewFilterLayout(hint: String, helperText: String): OrderFilterItemBinding {
        return OrderFilterItemBinding.inflate(layoutInflater, binding.filtersContainer, true).apply {
            autoComplete.hint = hint
            filter.helperText = helperText
        }
    }

    // globalChoices is the live set from localFilters, and localChoices is a scratch copy that the
    // checkboxes edit until the positive button commits it.
    private fun setCheckboxAdapter(
        textInput: TextInputLayout,
        globalChoices: MutableSet<FilterItem>,
        availableChoices: MutableList<FilterItem>,
    ) {
        Timber.d(globalChoices.map { it.serialisedValue }.toString())

        val localChoices = mutableSetOf<FilterItem>().apply { addAll(globalChoices) }
        // Kept as a lambda so the checked states are rebuilt from globalChoices each time the
        // dialog opens; for example, choices [A, B, C] with {B} applied give [false, true, false].
        val selectedItems = { availableChoices.map { item -> item in globalChoices } }

        fun updateItemsText() {
            textInput.run {
                (editText as? AutoCompleteTextView)?.apply {
                    // Passing false as the second argument keeps the AutoCompleteTextView from
                    // filtering or opening its dropdown for this text.
                    setText(globalChoices.joinToString(", ") { item -> item.listName }, false)
                }
            }
        }

        fun showAlertDialog() {
            // The title comes from the first choice's categoryName, or from the generic string
            // when availableChoices is empty. setCancelable(false) makes the buttons the only way
            // to close the dialog, so an abort always runs the reset.
            MaterialAlertDialogBuilder(textInput.context)
                .setTitle(availableChoices.getOrNull(0)?.categoryName ?: SystemUtils.getStringRes(R.string.order_filter_select_title_generic))
                .setNegativeButton(SystemUtils.getStringRes(R.string.order_filter_selection_dialog_cancel)) { _, _ ->
                    Timber.d("Abort selection!")
                    // Drop the aborted changes so the next dialog starts from the applied selection
                    localChoices.clear()
                    localChoices.addAll(globalChoices)
                }
                .setPositiveButton(SystemUtils.getStringRes(R.string.order_filter_selection_dialog_apply)) { _, _ ->
                    globalChoices.run {
                        // clear and addAll replace the contents in place, so localFilters keeps
                        // pointing to the same set instance.
                        clear()
                        addAll(localChoices)
                        Timber.d(globalChoices.toString())
                        updateItemsText()
                    }
                }
                .setMultiChoiceItems(availableChoices.map { item -> item.listName }.toTypedArray(), selectedItems().toBooleanArray()) { _, which, isSelected ->
                    if (isSelected) {
                        // which is a position in availableChoices, because the item labels are
                        // built from that list in the same order.
                        localChoices.add(availableChoices[which])
                    } else {
                        localChoices.remove(availableChoices[which])
                    }
                }
                .setCancelable(false)
                .create()
                .show()
        }

        // Shows the applied selection as soon as the row is created, before any dialog has been
        // opened.
        updateItemsText()

        textInput.setEndIconOnClickListener {
            showAlertDialog()
        }

        textInput.editText?.apply {
            setOnClickListener {
                showAlertDialog()
            }
        }
    }

    private fun setDateAdapter(
        dateInput: AutoCompleteTextView,
        availableChoices: MutableList<FilterItem>,
        defaultChoices: MutableList<FilterItem>,
    ) {
        // first() throws NoSuchElementException if the option has no default choice.
        val defaultItem = defaultChoices.first()
        dateInput.setAdapter(
            ArrayAdapter(
                requireContext(),
                R.layout.order_filter_dropdown_item,
                availableChoices.map { it.listName },
            ),
        )

        // Live date set from localFilters; replacing its contents changes what Apply sends.
        val selectedItem = localFilters[FilterOption.Date]!!
        // Text is shown only when the stored choice differs from the default. An empty set gives
        // null, which differs from the default, so the default's listName is shown.
        if (selectedItem.firstOrNull() != defaultItem) {
            dateInput.setText((selectedItem.firstOrNull()?.listName ?: defaultItem.listName), false)
        }

        // Restores the default item as both the displayed text and the stored choice, and does
        // nothing when the default is not in availableChoices.
        fun resetTextToDefault() {
            availableChoices.indexOf(defaultItem).takeIf { index -> index != -1 }?.let { index ->
                dateInput.setSelection(index)
                dateInput.setText(availableChoices[index].selectedName, false)
                selectedItem.clear()
                selectedItem.add(availableChoices[index])
            }
        }

        // The clicked item is stored before the picker opens, so Custom stays selected unless the
        // picker is dismissed without confirming.
        dateInput.setOnItemClickListener { _, _, position, _ ->
            selectedItem.apply {
                clear()
                add(availableChoices[position])
            }
            if (availableChoices[position] == FilterItem.DateFilter.Custom) {
                val picker = MaterialDatePicker.Builder.dateRangePicker().build()
                picker.run {
                    // Both bounds are converted to local time and then to seconds. The end bound
                    // gets 86400000 - 1 ms added, so an end day starting at local millis M becomes
                    // (M + 86399999) / 1000, the day's last second.
                    addOnPositiveButtonClickListener {
                        // The end date is extended to the last millisecond of that day
                        FilterItem.DateFilter.Custom.setNewInterval(
                            (TimeUtils.convertUTCMillisToLocalMillis(it.first) / 1000).toInt(),
                            ((TimeUtils.convertUTCMillisToLocalMillis(it.second) + 86400000 - 1) / 1000).toInt(),
                        )
                        dateInput.setText(FilterItem.DateFilter.Custom.selectedName, false)
                    }
                    // Pressing the negative button or cancelling the picker undoes the Custom
                    // choice made by the item click.
                    addOnNegativeButtonClickListener {
                        resetTextToDefault()
                    }
                    addOnCancelListener {
                        resetTextToDefault()
                    }
                    show(parentFragmentManager, "DatePicker")
                }
            } else {
                dateInput.setText(availableChoices[position].selectedName, false)
            }
        }
    }
}
