/*
 * Builds a JSON file of contacts, one name and one phone number each, and offers helpers that file
 * contact names under an index initial. saveContactToFile reads raw contacts and picks a number
 * for each through findUserPhoneNumber. It fills in a missing display name, drops repeated name
 * and number pairs, caps the name lengths and writes the list with GsonUtils. sortContactsCN,
 * convertInitialToUpperCase and containsInLetters stand alone and share only the letter tables.
 */
package com.cydalin.whatsapp.toios.display.contacts

import android.text.TextUtils
import com.walogin.FileUtils
import com.cydalin.dm.utils.GsonUtils
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.display.contacts.data.ContactManager
import com.cydalin.whatsapp.toios.display.contacts.data.bean.ContactTransBean
import com.cydalin.whatsapp.toios.display.contacts.data.bean.ContactTransListBean
import com.cydalin.whatsapp.toios.display.contacts.data.bean.ITarget
import com.cydalin.whatsapp.toios.display.contacts.data.bean.TRawContact
import mt.cydalin.baselibrary.utils.UIUtils
import net.sourceforge.pinyin4j.PinyinHelper
import java.util.Locale
import java.util.regex.Pattern

object ContactsHelper {
    private val pinyinMap: MutableMap<String, List<String>> = HashMap()

    /**
     * Latin index initials plus the "#" catch-all bucket; lettersRu holds the Cyrillic initials,
     * and containsInLetters checks both tables.
     */
    private val letters = arrayOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#")
    private val lettersRu = arrayOf("А", "Б", "В", "Г", "Д", "Е", "Ё", "Ж", "З", "И", "Й", "К", "Л", "М", "Н", "О", "П", "Р", "С", "Т", "У", "Ф", "Х", "Ц", "Ч", "Ш", "Щ", "Ъ", "Ы", "Ь", "Э", "Ю", "Я")

    /**
     * 从电话中挑选一个号码作为每个联系人的电话号码
     */
    fun findUserPhoneNumber(numbers: java.util.ArrayList<ITarget.TypeItem>?): String {
        var userphone = ""
        //优先使用类型为2或7的号码
        numbers?.forEach {
            if (it.type == "2" || it.type == "7") {
                userphone = it.value
            }
        }
        if (TextUtils.isEmpty(userphone)) {
            //如果没有就使用其他的号码
            numbers?.forEach {
                if (!TextUtils.isEmpty(it.value)) {
                    userphone = it.value
                }
            }
        }
        if (!TextUtils.isEmpty(userphone)) {
            // Stripping is only for validation, and the returned string keeps its formatting: "+1
            // (555) 123-4567" becomes "15551234567", passes, and is returned unchanged. The
            // 20-character limit counts the unstripped text.
            val phones = userphone.replace("+", "").replace(" ", "").replace("(", "").replace(")", "").replace("*", "").replace("#", "").replace("=", "").replace("-", "")
            if (!isValidateNumber(phones) || userphone.length >= 20) {
                userphone = ""
            }
        }
        return userphone
    }

    private fun isValidateNumber(content: String): Boolean {
        val regExp = "^[0-9]+$"
        val p = Pattern.compile(regExp)
        val m = p.matcher(content)

        // The pattern has both anchors, so find() only succeeds when every character is a digit; a
        // value made only of symbols, such as "+-", strips to "" and is rejected.
        return m.find()
    }

    /**
     * Returns one uppercase initial: "张三" gives the first letter of its first pinyin reading
     * ("Z"), "abc" gives "A", "анна" gives "А", and an empty string or an exception leaves "#".
     */
    fun sortContactsCN(sortStr: String): String {
        var result = "#"
        try {
            val pinyin: String =
                if (sortStr.length > 0 && isChinese(sortStr.substring(0, 1))) {
                    // Only the first reading of a character with several readings is used.
                    // Characters in the isChinese range that have no Hanyu reading, such as
                    // Cyrillic or Greek letters, return null and keep their own first letter.
                    val firstPinyinArray: Array<String>? = PinyinHelper.toHanyuPinyinStringArray(sortStr.substring(0, 1).toCharArray()[0])
                    if (firstPinyinArray != null && firstPinyinArray.isNotEmpty()) {
                        firstPinyinArray[0]
                    } else {
                        KLog.e("-----------$sortStr--------------------")
                        sortStr.substring(0, 1)
                    }
                } else if (sortStr.length > 0 && !isChinese(sortStr.substring(0, 1))) {
                    sortStr.substring(0, 1)
                } else {
                    "#"
                }
            result = if (!TextUtils.isEmpty(pinyin)) {
                val ch = pinyin.toCharArray()
                ch[0].toString()
            } else {
                pinyin
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result.uppercase(Locale.ROOT)
    }

    /**
     * Only the first character is uppercased, with the default locale; "" returns "".
     */
    fun convertInitialToUpperCase(str: String?): String? {
        if (str == null) {
            return null
        }
        val builder = StringBuffer()
        val ch = str.toCharArray()
        for (i in ch.indices) {
            val c = ch[i]
            if (i == 0) {
                builder.append(c.toString().uppercase(Locale.getDefault()))
            } else {
                builder.append(c)
            }
        }
        return builder.toString()
    }

    //判断字符串是否全部由\u0391-\uFFE5范围内的字符（含中文）组成
    private fun isChinese(str: String): Boolean {
        val pattern = Pattern.compile("[\u0391-\uFFE5]+$")
        return pattern.matcher(str).matches()
    }

    /**
     * The match is exact and case-sensitive, so "a" or "AB" returns false.
     */
    fun containsInLetters(startWithWord: String): Boolean {
        return letters.contains(startWithWord) || lettersRu.contains(startWithWord)
    }


    /**
     * Exceptions from reading contacts or writing the file reach the caller.
     */
    @Throws(Exception::class)
    fun saveContactToFile(saveFilePath:String) {
        //读取联系人
        val contactList: java.util.ArrayList<TRawContact>? = ContactManager(UIUtils.getContext()).getContactList(true)
        // 组装联系人信息
        val beans = java.util.ArrayList<ContactTransBean>()
        //记录已添加的姓名与号码，用于去重
        val fulltemp = HashMap<String, String>()
        contactList?.forEach { contact ->
            val phoneNumber: String = findUserPhoneNumber(contact.numbers)
            // The display name falls back first to the first organization's company, then to the
            // chosen number.
            if (TextUtils.isEmpty(contact.displayName) && contact.organizations != null && contact.organizations.isNotEmpty()) {
                contact.displayName =  contact.organizations.get(0).company
            }
            if (TextUtils.isEmpty(contact.displayName) && (!TextUtils.isEmpty(phoneNumber) )) {
                contact.displayName = phoneNumber
            }

            if(TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(contact.displayName)){
                return@forEach  //跳过
            }

            val phone = phoneNumber.trim().replace(" ","").replace("+","").replace("(","").replace(")","").replace("-","").replace("#","").replace("*","").replace("=","")
            // The key joins the display name and the stripped number, so each pair is added once.
            val pairKey = contact.displayName + "|" + phone
            if (fulltemp.containsKey(pairKey)){
                return@forEach
            }else{
                fulltemp[pairKey] = phone
            }
            var bean =   ContactTransBean().apply {
                this.FullName = contact.displayName ?: ""
                this.GivenName = contact.names.givenName ?: ""
                this.HighName = contact.names.familyName ?: ""
                // Keeps the formatted number; the stripped form serves only for duplicate checks.
                this.PhoneNumber = phoneNumber
            }

            //不能超过512个字符
            if(!TextUtils.isEmpty(bean.FullName)){
                // Each name field is capped at 512 characters.
                if(bean.FullName!!.length > 512){
                    bean.FullName = bean.FullName!!.substring(0, 512)
                }
            }

            if(!TextUtils.isEmpty(bean.GivenName)){
                if(bean.GivenName!!.length > 512){
                    bean.GivenName = bean.GivenName!!.substring(0, 512)
                }
            }
            if(!TextUtils.isEmpty(bean.HighName)){
                if(bean.HighName!!.length > 512){
                    bean.HighName = bean.HighName!!.substring(0, 512)
                }
            }

            //姓和名不能都为空
            if (TextUtils.isEmpty(bean.HighName) && TextUtils.isEmpty(bean.GivenName)){
                // FullName was already capped, so GivenName stays within 512 characters.
                bean.GivenName = bean.FullName
            }

            beans.add(bean)
        }
        fulltemp.clear()
        // The beans are wrapped in a list object, so the JSON is an object holding "contacts", not
        // a bare array.
        ContactTransListBean().apply {
            this.contacts = beans
            val strz = GsonUtils.toJSONString(this)
            FileUtils.saveStringToFile(saveFilePath,strz)
        }
    }
}
