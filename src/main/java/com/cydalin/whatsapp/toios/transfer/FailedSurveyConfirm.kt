/*
 * Marks the survey dialog as clicked through the view model. It can only be called from
 * coroutines.
 */
package com.cydalin.whatsapp.toios.transfer

//失败页面，用户问卷弹窗确认 到子线程保存值
internal suspend fun A2ITransferDataMainFragment.onFailedSurveyConfirm() {
    transferMainViewModel.saveIsClickUserQuestionnaireDialog(true)
}
