// Unzips target/aar-files/NAME.aar into target/aars/NAME (res, AndroidManifest.xml), and the
// classes of its classes.jar into target/classes, which the compilers and tests have on their
// class paths.
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream

def target = new File(project.build.directory)
def classes = new File(project.build.outputDirectory)
new File(target, 'aar-files').eachFileMatch(~/.*\.aar/) { aar ->
    def dir = new File(target, 'aars/' + aar.name - '.aar')
    def marker = new File(classes, 'META-INF/aars/' + aar.name)
    if (marker.exists()) return
    def zip = new ZipFile(aar)
    zip.entries().each { e ->
        if (e.directory) return
        def out = new File(dir, e.name)
        out.parentFile.mkdirs()
        out.withOutputStream { it << zip.getInputStream(e) }
    }
    zip.close()
    new ZipInputStream(new File(dir, 'classes.jar').newInputStream()).withCloseable { jar ->
        for (def e = jar.nextEntry; e != null; e = jar.nextEntry) {
            if (e.directory || e.name == 'META-INF/MANIFEST.MF') continue
            def out = new File(classes, e.name)
            out.parentFile.mkdirs()
            out.withOutputStream { it << jar }
        }
    }
    marker.parentFile.mkdirs()
    marker.text = ''
}

// The compiled sources are copied anew each build (see the exclude list in pom.xml).
new File(target, 'java-src').deleteDir()

// Jetifies the ARouter compiler, as a Gradle build's Jetifier does: its fragment route check names
// the support library's Fragment, and the app's fragments are AndroidX ones. The result is put in
// the local repository as jetified.com.alibaba:arouter-compiler, which kapt runs.
def version = project.properties['arouter.version']
def jetified = new File(project.projectBuildingRequest.localRepository.basedir, "jetified/com/alibaba/arouter-compiler/$version")
if (!new File(jetified, "arouter-compiler-${version}.jar").exists()) {
    // A class file's UTF-8 constant: tag 1, a two-byte length, the bytes.
    def constant = { String name -> '\u0001\u0000' + (char) name.length() + name }
    def from = constant('android.support.v4.app.Fragment')
    def to = constant('androidx.fragment.app.Fragment')
    jetified.mkdirs()
    def out = new java.util.zip.ZipOutputStream(new File(jetified, "arouter-compiler-${version}.jar").newOutputStream())
    new ZipInputStream(new File(target, 'aar-files/arouter-compiler.jar').newInputStream()).withCloseable { jar ->
        for (def e = jar.nextEntry; e != null; e = jar.nextEntry) {
            byte[] bytes = jar.readAllBytes()
            if (e.name.endsWith('.class')) {
                def text = new String(bytes, 'ISO-8859-1')
                bytes = text.replace(from, to).getBytes('ISO-8859-1')
            }
            out.putNextEntry(new java.util.zip.ZipEntry(e.name))
            out.write(bytes)
            out.closeEntry()
        }
    }
    out.close()
    def pom = new File(project.projectBuildingRequest.localRepository.basedir, "com/alibaba/arouter-compiler/$version/arouter-compiler-${version}.pom").text
    new File(jetified, "arouter-compiler-${version}.pom").text =
            pom.replaceFirst('<groupId>com.alibaba</groupId>', '<groupId>jetified.com.alibaba</groupId>')
}
