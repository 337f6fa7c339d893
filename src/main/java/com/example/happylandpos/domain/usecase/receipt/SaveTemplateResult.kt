/*
 * What saving the receipt template override answers.
 */
package com.example.happylandpos.domain.usecase.receipt

/** Result of [SaveReceiptTemplateUseCase]. */
sealed interface SaveTemplateResult {
    data object Saved : SaveTemplateResult
    /** No active session, or the role may not change the template. */
    data object NotAllowed : SaveTemplateResult
    /** The verify URL is not a safe https link. */
    data object InvalidUrl : SaveTemplateResult
}
