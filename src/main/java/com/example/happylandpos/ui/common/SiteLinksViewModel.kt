/*
 * Exposes site settings from the repository as a StateFlow for the link buttons, and starts one
 * refresh when the view model is created.
 */
package com.example.happylandpos.ui.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.domain.site.SiteSettings
import com.example.happylandpos.domain.site.SiteSettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SiteLinksViewModel @Inject constructor(
    private val repository: SiteSettingsRepository,
) : ViewModel() {

    /**
     * Default SiteSettings shows until the repository emits, and the upstream stays alive five
     * seconds after the last collector leaves, so brief gaps don't restart it.
     */
    val settings: StateFlow<SiteSettings> =
        repository.observe().stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = SiteSettings(),
        )

    init {
        viewModelScope.launch { repository.refresh() }
    }
}
