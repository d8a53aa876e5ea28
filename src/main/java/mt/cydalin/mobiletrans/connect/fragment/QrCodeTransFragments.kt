/*
 * The connect page shows this phone's QR code for an Android phone or for an iPhone to scan; both are
 * PhoneTransQrCodeFragment, which words its title for the iPhone by ConstantInfo.isClickIphone().
 */
package mt.cydalin.mobiletrans.connect.fragment

typealias QrCodeForAndroidTransFragment = PhoneTransQrCodeFragment

typealias QrCodeForIOSTransFragment = PhoneTransQrCodeFragment
