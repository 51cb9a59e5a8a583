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
