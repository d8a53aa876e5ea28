package com.cydalin.mobiletrans.ui.send.select

import com.cydalin.mobiletrans.R

/**
 * Kinds of document by MIME type, each with its own name and icon; documents are grouped by it.
 */
enum class DocumentType(val nameId: Int, val icon: Int, vararg val mimeTypes: String) {
    Word(R.string.document_word, R.mipmap.icon_word, "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
    Excel(R.string.document_excel, R.mipmap.icon_excel, "application/vnd.ms-excel",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
    PPT(R.string.document_ppt, R.mipmap.icon_ppt, "application/vnd.ms-powerpoint",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation"),
    PDF(R.string.document_pdf, R.mipmap.icon_pdf, "application/pdf"),
    Text(R.string.document_text, R.mipmap.icon_text, "text/plain"),
    Other(R.string.document_other, R.mipmap.icon_other);

    companion object {
        /** The kind of a MIME type; Other for an unknown or null one. */
        fun getType(mimeType: String?): DocumentType {
            return values().firstOrNull { mimeType in it.mimeTypes } ?: Other
        }
    }
}
