// Unzips target/aar-files/NAME.aar into target/aars/NAME (classes.jar, res, AndroidManifest.xml).
import java.util.zip.ZipFile

def target = new File(project.build.directory)
new File(target, 'aar-files').eachFileMatch(~/.*\.aar/) { aar ->
    def dir = new File(target, 'aars/' + aar.name - '.aar')
    if (new File(dir, 'classes.jar').exists()) return
    def zip = new ZipFile(aar)
    zip.entries().each { e ->
        def out = new File(dir, e.name)
        if (e.directory) return
        out.parentFile.mkdirs()
        out.withOutputStream { it << zip.getInputStream(e) }
    }
    zip.close()
}

// The compiled sources are copied anew each build (see the exclude list in pom.xml).
new File(target, 'java-src').deleteDir()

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
