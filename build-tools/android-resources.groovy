// Android resource step of the Maven build (no Gradle, no SDK). Run by gmavenplus-plugin in
// generate-sources; Maven has already resolved every dependency, AARs included (project.artifacts).
//  0. copies src/main/java, less the files named in build-excluded.txt, to target/app-src (the
//     source directory that Kotlin and javac compile);
//  1. unpacks each AAR and puts its classes.jar + libs/*.jar classes into target/classes
//     (test-scope AARs into target/test-classes): Maven itself never puts an AAR on a class path;
//  2. compiles each AAR's res/ and the app's res/ with Debian's aapt2, expanding <macro> resources
//     (an aapt2-4.2+ feature that Debian's aapt2 2.19 lacks; material >= 1.6 uses them);
//  3. links everything against Debian's API-29 framework-res.apk plus a tiny framework shim
//     (src/framework-shim: android:attr/lStar and the API-31 system colours at their real IDs),
//     writing target/android/resources.ap_ (binary manifest + resources.arsc + compiled res)
//     and, from its R.txt, R.java for the app package, for every package in android.extraPackages
//     and for every AAR's own package (their classes read e.g. androidx.appcompat.R$styleable);
//  4. writes com/android/tools/test_config.properties (Robolectric's build-system API).
import groovy.xml.XmlSlurper
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipFile

def props = project.properties
File base = project.basedir
File target = new File(project.build.directory)
File classesDir = new File(project.build.outputDirectory)
File testClassesDir = new File(project.build.testOutputDirectory)
String aapt2 = props['android.aapt2'] ?: 'aapt2'
File frameworkRes = new File(props['android.frameworkRes'] ?: '/usr/share/android-framework-res/framework-res.apk')
File manifest = new File(base, props['android.manifest'] ?: 'src/main/AndroidManifest.xml')
File resDir = new File(base, props['android.resDir'] ?: 'src/main/res')
File assetsDir = new File(base, props['android.assetsDir'] ?: 'src/main/assets')
File shimDir = new File(base, props['android.frameworkShim'] ?: 'src/framework-shim')
List<String> extraPackages = (props['android.extraPackages'] ?: '').split(/[\s,:]+/).findAll { it } as List<String>
File work = new File(target, 'android')
File aarsDir = new File(work, 'aars')
File flatDir = new File(work, 'flat')
File rDir = new File(target, 'generated-sources/r')
File apk = new File(work, 'resources.ap_')

// ---- 0. sources in the build ------------------------------------------------------------------
File javaDir = new File(base, 'src/main/java')
File appSrc = new File(project.build.sourceDirectory)
File excludedList = new File(base, props['android.excludedSources'] ?: 'build-excluded.txt')
Set<String> excluded = excludedList.isFile() ?
        excludedList.readLines('UTF-8').collect { it.trim() }.findAll { it && !it.startsWith('#') } as Set<String> : [] as Set<String>
appSrc.deleteDir(); appSrc.mkdirs()
int copied = 0
javaDir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    String rel = javaDir.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
    if (excluded.contains(rel)) return
    File out = new File(appSrc, rel)
    out.parentFile.mkdirs()
    Files.copy(f.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING)
    copied++
}
log.info("sources: ${copied} files of src/main/java in the build, ${excluded.size()} left out (${excludedList.name})")

if (!frameworkRes.isFile()) {
    throw new IllegalStateException("${frameworkRes} missing: apt-get install -y aapt android-framework-res")
}

def run = { List<String> cmd ->
    Process proc = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true).start()
    String out = proc.inputStream.getText('UTF-8')
    int rc = proc.waitFor()
    if (rc != 0) {
        log.error(out)
        throw new IllegalStateException("exit ${rc}: ${cmd.take(3).join(' ')} ...")
    }
    out.readLines().findAll { it.contains('error') }.each { log.warn(it) }
    return out
}

def unzip = { File zip, File dest, Closure<Boolean> want ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            if (e.isDirectory() || !want(e.name)) return
            File out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(dest.canonicalPath + File.separator)) return
            out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { Files.copy(it, out.toPath(), StandardCopyOption.REPLACE_EXISTING) }
        }
    }
}
def classFilesOnly = { String n -> !n.startsWith('META-INF/') || n.endsWith('.kotlin_module') }

// ---- 1. AARs -------------------------------------------------------------------------------
// project.artifacts is in Maven's resolution order: a library mostly comes before what it depends on.
def aars = project.artifacts.findAll { it.type == 'aar' }
def mainAars = []
aars.each { a ->
    File dir = new File(aarsDir, "${a.groupId}_${a.artifactId}")
    dir.deleteDir()                 // always afresh: the resources get patched below
    unzip(a.file, dir) { true }
    boolean test = a.scope == 'test'
    File dest = test ? testClassesDir : classesDir
    def jars = [new File(dir, 'classes.jar')] + ((new File(dir, 'libs').listFiles() ?: []) as List).findAll { it.name.endsWith('.jar') }
    jars.findAll { it.isFile() }.each { unzip(it, dest, classFilesOnly) }
    if (!test) mainAars << [artifact: a, dir: dir]
}

// ---- 2. compile resources ------------------------------------------------------------------
flatDir.deleteDir(); flatDir.mkdirs()
// <macro name="x">value</macro> ... "@macro/x"  ->  value inlined, definitions dropped
Map<String, String> macros = [:]
mainAars.each { m ->
    File res = new File(m.dir, 'res')
    if (!res.isDirectory()) return
    res.eachDirMatch(~/values.*/) { vd ->
        vd.eachFileMatch(~/.*\.xml/) { f ->
            (f.getText('UTF-8') =~ /(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/).each { all, name, body -> macros[name] = body.trim() }
        }
    }
}
if (macros) {
    mainAars.each { m ->
        File res = new File(m.dir, 'res')
        if (!res.isDirectory()) return
        res.eachFileRecurse { f ->
            if (!f.name.endsWith('.xml')) return
            String t = f.getText('UTF-8')
            if (!t.contains('macro')) return
            String t2 = t.replaceAll(/(?s)[ \t]*<macro\s+name="[^"]+"\s*>.*?<\/macro>\s*\n?/, '')
            t2 = t2.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, name ->
                if (!macros.containsKey(name)) throw new IllegalStateException("undefined @macro/${name} in ${f}")
                macros[name]
            }
            if (t2 != t) f.setText(t2, 'UTF-8')
        }
    }
}

List<File> libFlats = []          // in overlay order: lowest precedence first
mainAars.reverse().each { m ->
    File res = new File(m.dir, 'res')
    if (res.isDirectory() && res.list().length > 0) {
        File flat = new File(flatDir, "${m.artifact.groupId}_${m.artifact.artifactId}.zip")
        run([aapt2, 'compile', '--dir', res.path, '-o', flat.path])
        libFlats << flat
    }
}
File appFlat = new File(flatDir, 'app.zip')
if (resDir.isDirectory()) run([aapt2, 'compile', '--dir', resDir.path, '-o', appFlat.path])

// ---- 3. link ---------------------------------------------------------------------------------
File shimFlat = new File(flatDir, 'framework-shim.zip')
File shimApk = new File(work, 'framework-shim.apk')
run([aapt2, 'compile', '--dir', new File(shimDir, 'res').path, '-o', shimFlat.path])
run([aapt2, 'link', '-o', shimApk.path, '--manifest', new File(shimDir, 'AndroidManifest.xml').path, shimFlat.path])

String appPackage = new XmlSlurper().parse(manifest).@package.text()
File rTxt = new File(work, 'R.txt')
List<String> link = [aapt2, 'link', '-o', apk.path, '--manifest', manifest.path,
                     '-I', frameworkRes.path, '-I', shimApk.path,
                     '--auto-add-overlay', '--output-text-symbols', rTxt.path]
if (assetsDir.isDirectory()) link += ['-A', assetsDir.path]
libFlats.each { link += ['-R', it.path] }
if (appFlat.isFile()) link += ['-R', appFlat.path]   // last overlay wins: the app's own resources
run(link)

// R.java from the linked table's R.txt ("int[] styleable Foo { 0x.., 0x.. }", "int attr bar 0x7f..").
// The app package and android.extraPackages get every symbol; each AAR package gets only the
// symbols of its own R.txt (what its classes were compiled against), as the Android Gradle plugin does.
Map<String, List<String>> table = new LinkedHashMap<>()   // "type name" -> [javaType, type, name, value]
rTxt.eachLine { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m) table["${m[0][2]} ${m[0][3]}".toString()] = [m[0][1], m[0][2], m[0][3], m[0][4]]
}
def writeR = { String pkg, Collection<List<String>> syms ->
    File f = new File(rDir, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.withWriter('UTF-8') { w ->
        w << "/* Generated by build-tools/android-resources.groovy from aapt2's R.txt. */\n"
        w << "package ${pkg};\n\npublic final class R {\n  private R() {}\n"
        syms.groupBy { it[1] }.each { type, list ->
            w << "  public static final class ${type} {\n    private ${type}() {}\n"
            list.each { s -> w << "    public static final ${s[0]} ${s[2]} = ${s[3]};\n" }
            w << "  }\n"
        }
        w << "}\n"
    }
}
rDir.deleteDir(); rDir.mkdirs()
Set<String> fullPackages = new LinkedHashSet<>([appPackage] + extraPackages)
fullPackages.each { writeR(it, table.values()) }
Map<String, Set<String>> libSymbols = [:]
mainAars.each { m ->
    File mf = new File(m.dir, 'AndroidManifest.xml'), libR = new File(m.dir, 'R.txt')
    String pkg = mf.isFile() ? new XmlSlurper().parse(mf).@package.text() : ''
    if (!pkg || fullPackages.contains(pkg)) return
    Set<String> keys = libSymbols.computeIfAbsent(pkg) { new LinkedHashSet<String>() }
    if (libR.isFile()) {
        libR.eachLine { line -> def t = line.split(' '); if (t.length > 2) keys << "${t[1]} ${t[2]}".toString() }
    } else {
        keys.addAll(table.keySet())   // no R.txt in the AAR: give it everything
    }
}
libSymbols.each { pkg, keys -> if (keys) writeR(pkg, keys.collect { table[it] }.findAll { it != null }) }
def rPackages = fullPackages + libSymbols.findAll { it.value }.keySet()
project.addCompileSourceRoot(rDir.path)

// ---- 4. Robolectric ------------------------------------------------------------------------
File cfg = new File(testClassesDir, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def cfgProps = new Properties()
cfgProps['android_merged_manifest'] = manifest.absolutePath
cfgProps['android_resource_apk'] = apk.absolutePath
cfgProps['android_custom_package'] = appPackage
cfg.withWriter('UTF-8') { cfgProps.store(it, 'written by build-tools/android-resources.groovy') }

log.info("android: ${aars.size()} AARs (${mainAars.size()} main), ${libFlats.size()} resource sets, " +
        "${macros.size()} macros inlined, R for ${rPackages.size()} packages (${fullPackages.size()} full) -> ${apk}")
