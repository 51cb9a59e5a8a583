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

// ARouter's compiler knows the routed fragments of the old support library only. As Jetifier does,
// point it at AndroidX's Fragment, and serve the result from target/local-repo as version -androidx.
def compiler = new File(target, 'aar-files/arouter-compiler.jar')
def version = project.properties['arouter.version'] + '-androidx'
def repoDir = new File(target, "local-repo/com/alibaba/arouter-compiler/$version")
def jetified = new File(repoDir, "arouter-compiler-${version}.jar")
if (compiler.exists() && !jetified.exists()) {
    repoDir.mkdirs()
    def from = '\u0000\u001fandroid.support.v4.app.Fragment'
    def to = '\u0000\u001eandroidx.fragment.app.Fragment'
    def zip = new ZipFile(compiler)
    new java.util.zip.ZipOutputStream(jetified.newOutputStream()).withCloseable { out ->
        zip.entries().each { e ->
            byte[] bytes = zip.getInputStream(e).bytes
            if (e.name.endsWith('.class')) {
                bytes = new String(bytes, 'ISO-8859-1').replace(from, to).getBytes('ISO-8859-1')
            }
            out.putNextEntry(new java.util.zip.ZipEntry(e.name))
            out.write(bytes)
            out.closeEntry()
        }
    }
    zip.close()
    new File(repoDir, "arouter-compiler-${version}.pom").text =
            new File(target, 'aar-files/arouter-compiler.pom').text.replaceFirst('<version>[^<]*</version>', "<version>$version</version>")
}
