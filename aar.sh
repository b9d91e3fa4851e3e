# Unpacks the AARs into target/classes and makes R with aapt.
set -e
cd target
for a in dependency/*.aar; do
	unzip -qo $a -d ${a%.aar}
	unzip -qo ${a%.aar}/classes.jar -d classes
done
aapt package -fm --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $(printf -- '-S %s ' dependency/*/res) -J . -F res.apk \
	--extra-packages androidx.core:androidx.recyclerview:androidx.constraintlayout.widget -I /usr/share/android-framework-res/framework-res.apk
javac -d classes $(find -name R.java)
