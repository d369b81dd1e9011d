/*
 * Carries one flag, isSelected, which starts out false.
 */
package com.caltelix.nepalkosambidhan2072.ui.news_portable

class SelectedNewsCategoryEvent {
    var isSelected = false
}
